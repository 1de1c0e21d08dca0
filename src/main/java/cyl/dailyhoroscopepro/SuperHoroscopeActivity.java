/*
 * Shows the readings for the sign picked in Main and, on a tap, sets the DataAccess fields that
 * tell studyWord which reading to show before opening it. onCreate also saves bookID to private
 * preferences, where the widget reads the sign; more builds its rows through list too.
 */
package cyl.dailyhoroscopepro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SuperHoroscopeActivity extends ListActivity {
	// The prefs that hold the picked sign, and its key; the widget reads it from there.
	public static final String SETTING_BOOKID = "SETTING_BOOKID";
	public static final String BOOKNAME = "BOOKNAME";
	private static final int[] readings = {R.string.overview, R.string.flirt, R.string.couple,
		R.string.single, R.string.love, R.string.weekly};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// commit writes at once, so the saved sign is there as soon as the screen is created.
		getSharedPreferences(SETTING_BOOKID, MODE_PRIVATE).edit().putInt(BOOKNAME, DataAccess.bookID).commit();
		list(this, readings);
	}

	// Lists the given strings, one row each; more lists its readings the same way.
	static void list(ListActivity activity, int[] strings) {
		// labels[i] comes from strings[i], so a row's position also indexes the caller's array.
		String[] labels = new String[strings.length];
		for (int i = 0; i < strings.length; i++) {
			labels[i] = activity.getString(strings[i]);
		}
		activity.setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Row 2 gives couple, as readings is overview, flirt, couple, single, love, weekly.
		int reading = readings[position];
		if (reading == R.string.love) {
			DataAccess.urlStatus = 1;
			DataAccess.ClassID2 = reading;
		} else if (reading == R.string.weekly) {
			DataAccess.urlStatus = 3;
			DataAccess.ClassID2 = reading;
		} else {
			// The four daily readings: tagID 1 with urlStatus 0 tells them from monthly, and
			// ClassID says which one.
			DataAccess.tagID = 1;
			DataAccess.urlStatus = 0;
			DataAccess.ClassID = reading;
		}
		Intent intent = new Intent();
		intent.setClass(SuperHoroscopeActivity.this, studyWord.class);
		startActivity(intent);
	}
}
