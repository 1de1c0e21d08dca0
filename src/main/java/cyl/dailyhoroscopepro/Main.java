/*
 * Lists the twelve signs as rows built from string resources and, on a tap, records the row as the
 * chosen sign and opens SuperHoroscopeActivity.
 */
package cyl.dailyhoroscopepro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Main extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arrays must be loaded before Build_ListData, which reads them.
		DataAccess.item_array = getResources().getStringArray(R.array.item_array);
		DataAccess.sign_array = getResources().getStringArray(R.array.sign_array);
		DataAccess.Build_ListData();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				DataAccess.listItem));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Rows follow sign_array's order, so the row position is the sign's index.
		DataAccess.bookID = position;
		DataAccess.listItemID = position;
		Intent intent = new Intent();
		intent.setClass(Main.this, SuperHoroscopeActivity.class);
		startActivity(intent);
	}
}
