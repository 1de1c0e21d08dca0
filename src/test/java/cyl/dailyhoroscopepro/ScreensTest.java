/*
 * Checks, under Robolectric, the three list screens: that Main is the launcher entry and lists the
 * signs, that a tap on each screen sets the expected DataAccess fields and opens the next screen,
 * and that more's date dialog turns a birth date into the animal and life path.
 */
package cyl.dailyhoroscopepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the row, then returns the class of the activity the tap started;
	 * getNextStartedActivity takes it off the queue, so each start is read once.
	 */
	private static String tap(ListActivity activity, int row) {
		shadowOf(activity.getListView()).performItemClick(row);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The README's start command: Main, opened as the launcher opens it. */
	@Test
	public void mainStartsFromTheLauncherAndOpensASign() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must be Main.
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		assertEquals(12, main.getListView().getCount());
		assertEquals("Cancer (Jun 21 - Jul 22)", main.getListView().getItemAtPosition(3));
		assertEquals(SuperHoroscopeActivity.class.getName(), tap(main, 3));
		assertEquals(3, DataAccess.bookID);
		assertEquals(3, DataAccess.listItemID);
	}

	@Test
	public void signScreenSavesTheSignAndOpensAReading() {
		// Set before setup because onCreate saves bookID to the preferences.
		DataAccess.bookID = 3;
		SuperHoroscopeActivity signs = Robolectric.buildActivity(SuperHoroscopeActivity.class).setup().get();
		// The default 12 is no sign, so a missing key cannot pass as 3.
		assertEquals(3, app.getSharedPreferences(SuperHoroscopeActivity.SETTING_BOOKID, Context.MODE_PRIVATE)
				.getInt(SuperHoroscopeActivity.BOOKNAME, 12));
		assertEquals(studyWord.class.getName(), tap(signs, 2));
		assertEquals(1, DataAccess.tagID);
		assertEquals(0, DataAccess.urlStatus);
		assertEquals(R.string.couple, DataAccess.ClassID);
	}

	@Test
	public void moreAsksTheBirthDate() {
		Activity more = Robolectric.buildActivity(more.class).setup().get();
		shadowOf(((ListActivity) more).getListView()).performItemClick(0);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 is May, so the date is 17 May 1990: animal 6 and life path 5, stored as numPath
		// 4.
		dialog.updateDate(1990, 4, 17);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's click reaches onDateSet through the main looper, so it is idled before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, DataAccess.chinese);
		assertEquals(4, DataAccess.numPath);
		assertEquals(4, DataAccess.urlStatus);
		assertEquals(R.string.chineseoverview, DataAccess.ClassID4);
		assertEquals(studyWord.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}
}
