/*
 * Offers the Chinese-zodiac, numerology and monthly readings. Monthly opens studyWord at once; the
 * other four store the picked label in ClassID4 and ask for a birth date, and onDateSet turns that
 * date into DataAccess.chinese and numPath before opening studyWord with urlStatus 4.
 */
package cyl.dailyhoroscopepro;

import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

public class more extends ListActivity implements DatePickerDialog.OnDateSetListener {
	private static final int[] readings = {R.string.chineseoverview, R.string.chineseextended,
		R.string.numberoverview, R.string.numberextended, R.string.monthly};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SuperHoroscopeActivity.list(this, readings);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (readings[position] == R.string.monthly) {
			// tagID 0 with urlStatus 0 marks a monthly reading rather than a daily one.
			DataAccess.tagID = 0;
			DataAccess.urlStatus = 0;
			openReading();
		} else {
			// The four birth-date readings ask for the date first.
			DataAccess.ClassID4 = readings[position];
			// Opens on 1 Jan 1990; months are 0-based, so 0 is January.
			new DatePickerDialog(this, this, 1990, 0, 1).show();
		}
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The year's animal, 0 being the Rat, and the life path: the date's digits summed until
		// one digit is left, less 1.
		DataAccess.chinese = (year - 1900) % 12;
		// The date packed as digits: 17 May 1990 (monthOfYear 4) gives 19900517, whose digits sum
		// to 32, then 5, so numPath is 4; the year gives (1990 - 1900) % 12 = 6, the Horse. A
		// positive date ends at 1–9, so numPath is 0–8.
		int n = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
		while (n > 9) {
			int sum = 0;
			for (; n > 0; n /= 10) {
				sum += n % 10;
			}
			n = sum;
		}
		DataAccess.numPath = n - 1;
		DataAccess.urlStatus = 4;
		openReading();
	}

	private void openReading() {
		Intent intent = new Intent();
		intent.setClass(more.this, studyWord.class);
		startActivity(intent);
	}
}
