/*
 * Places WordWidget in a Robolectric widget host, runs the UpdateService the placement starts, and
 * checks which rating icons the widget shows for the sign saved in preferences. FeedServer serves
 * the ratings page, and hold keeps it from answering until the service's start has returned.
 */
package cyl.dailyhoroscopepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordWidgetTest.WidgetHost.class)
public class WordWidgetTest {
	/** Hands an update by ComponentName on to the placed widgets, as a launcher does. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		FeedServer.start();
	}

	@After
	public void tearDown() {
		FeedServer.stop();
	}

	/**
	 * A label in an h4, then one img per star; the rating is the number of imgs.
	 */
	private static String rating(String label, int stars) {
		String page = "<h4>" + label + "</h4><p>";
		for (int i = 0; i < stars; i++) {
			page += "<img src=\"star.gif\"/>";
		}
		return page + "</p>";
	}

	private View place(int sign, int... icons) throws InterruptedException {
		// Saves the sign as SuperHoroscopeActivity does; the widget reads it from there.
		app.getSharedPreferences(SuperHoroscopeActivity.SETTING_BOOKID, Context.MODE_PRIVATE).edit()
				.putInt(SuperHoroscopeActivity.BOOKNAME, sign).commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WordWidget.class, R.layout.widget_word);
		FeedServer.hold = new CountDownLatch(1);
		// Placing the widget started the service; its intent is taken off the queue to build it.
		WordWidget.UpdateService service = Robolectric.buildService(WordWidget.UpdateService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// The feed answers only once the service has handed the main thread back.
		FeedServer.hold.countDown();
		// Waits up to about five seconds for the service to call stopSelf, which marks the update
		// done.
		for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
		View widget = widgets.getViewFor(id);
		// In the order the expected icons are passed: overview, career, love, finance.
		int[] views = {R.id.overiviewIcon, R.id.careerIcon, R.id.loveIcon, R.id.financeIcon};
		for (int i = 0; i < views.length; i++) {
			ImageView view = widget.findViewById(views[i]);
			assertEquals(icons[i], shadowOf(view.getDrawable()).getCreatedFromResId());
		}
		return widget;
	}

	@Test
	public void showsTheSavedSignsRatingsAndOpensMain() throws Exception {
		// By the expected icons the labels give overview 3, love 2, career 4 and finance 1; the
		// last h4 gives the number 7.
		FeedServer.pages.put("ratings/cancer?day=0", rating("综合运势", 3) + rating("爱情运势", 2)
				+ rating("工作状况", 4) + rating("理财投资", 1) + "<h4>幸运数字</h4><p>7</p>");
		View widget = place(3, R.drawable.star3, R.drawable.career4, R.drawable.heart2, R.drawable.money1);
		assertEquals("7", DataAccess.number);
		widget.findViewById(R.id.widget).performClick();
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noSavedSignShowsZero() throws Exception {
		// Stale ratings of 4, so the zero icons show they are not kept for sign 12, which means no
		// saved sign.
		DataAccess.overviewInt = DataAccess.careerInt = DataAccess.loveInt = DataAccess.financeInt = 4;
		place(12, R.drawable.star0, R.drawable.career0, R.drawable.heart0, R.drawable.money0);
	}

	@Test
	public void aMissingLabelKeepsThePreviousRating() throws Exception {
		// The aries page lacks the love label, so the preset 5 must still show as heart5.
		DataAccess.loveInt = 5;
		FeedServer.pages.put("ratings/aries?day=0", rating("综合运势", 1) + rating("工作状况", 2) + rating("理财投资", 3));
		place(0, R.drawable.star1, R.drawable.career2, R.drawable.heart5, R.drawable.money3);
	}
}
