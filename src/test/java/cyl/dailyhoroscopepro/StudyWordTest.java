/*
 * Drives studyWord against pages from FeedServer: each test sets the DataAccess fields a screen
 * would set, opens the activity, waits until the text is no longer "Loading..." and checks the
 * text, title and buttons. Cancer is the sign unless a test changes bookID.
 */
package cyl.dailyhoroscopepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class StudyWordTest {
	@Before
	public void setUp() throws Exception {
		FeedServer.start();
		// Cancer, as Main leaves it when that row is tapped.
		Robolectric.buildActivity(Main.class).create();
		DataAccess.bookID = DataAccess.listItemID = 3;
	}

	@After
	public void tearDown() {
		FeedServer.stop();
	}

	private static studyWord open(int tagID, int urlStatus, int classID) throws InterruptedException {
		DataAccess.tagID = tagID;
		DataAccess.urlStatus = urlStatus;
		// All three ids get the value, so it reaches studyWord whichever one the reading uses.
		DataAccess.ClassID = DataAccess.ClassID2 = DataAccess.ClassID4 = classID;
		studyWord activity = Robolectric.buildActivity(studyWord.class).setup().get();
		// Polls up to 500 × 10 ms, about five seconds, idling the main looper each time so work
		// queued for it runs and the text can change.
		for (int i = 0; i < 500 && shown(activity).equals("Loading..."); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private static String shown(Activity activity) {
		return ((TextView) activity.findViewById(R.id.info)).getText().toString().trim();
	}

	private static String rss(String... descriptions) {
		// The channel's own description comes first; the item's descriptions follow in order.
		String feed = "<rss><description>feed</description><item><pubDate>15 Dec 2026</pubDate>";
		for (String description : descriptions) {
			feed += "<description>" + description + "</description>";
		}
		return feed + "</item></rss>";
	}

	@Test
	public void dailyReadingsReadTheirDescription() throws Exception {
		// Escaped paragraphs: overview shows the first, flirt's text ends in the second, and
		// single and couple read the second and third descriptions.
		FeedServer.pages.put("daily/cancer.xml", rss("&lt;p&gt;Overview&lt;/p&gt;&lt;p&gt;Tail&lt;/p&gt;", "Single", "Couple"));
		assertEquals("Overview", shown(open(1, 0, R.string.overview)));
		assertTrue(shown(open(1, 0, R.string.flirt)).endsWith("Tail"));
		assertEquals("Single", shown(open(1, 0, R.string.single)));
		studyWord couple = open(1, 0, R.string.couple);
		assertEquals("Couple", shown(couple));
		// The title is Main's row text followed by the reading's label.
		assertEquals("Cancer (Jun 21 - Jul 22) Couple", couple.getTitle());
	}

	@Test
	public void monthlyReadsTheMonthlyFeed() throws Exception {
		FeedServer.pages.put("monthly/cancer.xml", rss("Monthly"));
		// tagID 0 with urlStatus 0 is the monthly reading.
		assertEquals("Monthly", shown(open(0, 0, 0)));
	}

	@Test
	public void loveAndWeeklyReadTheSignsPieceOfAllSigns() throws Exception {
		String[] alphabetical = DataAccess.sign_array.clone();
		Arrays.sort(alphabetical);
		// Twelve descriptions in alphabetical order, each with a trailing " More horoscopes! link"
		// that the shown text must not carry.
		String feed = rss(alphabetical).replace("</description>", " More horoscopes! link</description>");
		FeedServer.pages.put("love.xml", feed);
		FeedServer.pages.put("weekly.xml", feed.replace("Pisces", "Pisces week"));
		studyWord love = open(0, 1, R.string.love);
		// bookID 3 maps through sign_num[3] = 2 to Cancer, the third name alphabetically.
		assertEquals("Cancer", shown(love));
		assertEquals("Daily Love Horoscope", love.getTitle());
		assertEquals(0, DataAccess.urlStatus);
		DataAccess.bookID = 11;
		// bookID 11 maps through sign_num[11] = 7 to Pisces, changed only in weekly.xml.
		studyWord weekly = open(0, 3, R.string.weekly);
		assertEquals("Pisces week", shown(weekly));
		assertEquals("Weekly Horoscope", weekly.getTitle());
	}

	@Test
	public void chineseAndNumerologyReadings() throws Exception {
		FeedServer.pages.put("chinese/6.xml", rss("Horse"));
		FeedServer.pages.put("number/5.html", "<div class=\"fontdef1\" id=\"textline\">Five <b>text</b></div>");
		DataAccess.chinese = 6;
		DataAccess.numPath = 4;
		assertEquals(DataAccess.chinese_brief[6], shown(open(0, 4, R.string.chineseoverview)));
		assertEquals(DataAccess.number_brief[4], shown(open(0, 4, R.string.numberoverview)));
		assertEquals("Horse", shown(open(0, 4, R.string.chineseextended)));
		studyWord number = open(0, 4, R.string.numberextended);
		// The tags inside the textline div are dropped from the text.
		assertEquals("Five text", shown(number));
		assertEquals("Numerology Extended", number.getTitle());
	}

	@Test
	public void aFailedDownloadAsksForTheInternet() throws Exception {
		// No page was put, so the server answers 404 and the download gives "".
		assertEquals("Please,Connect to the Internet!", shown(open(1, 0, R.string.overview)));
	}

	@Test
	public void shareAndSpeakTheReading() throws Exception {
		FeedServer.pages.put("daily/cancer.xml", rss("&lt;p&gt;Overview&lt;/p&gt;"));
		studyWord activity = open(1, 0, R.string.overview);
		activity.findViewById(R.id.share).performClick();
		// Share starts a chooser; the send intent travels in its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Cancer (Jun 21 - Jul 22) Overview  Overview from "));

		View speak = activity.findViewById(R.id.speak);
		// Speak stays hidden until text-to-speech reports a successful start.
		assertEquals(View.INVISIBLE, speak.getVisibility());
		// Registered before onInit runs, so English is available when studyWord's listener runs.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		speak.performClick();
		assertEquals("Overview", tts.getLastSpokenText());
	}

	@Test
	public void buttonsCloseAndNavigate() throws Exception {
		studyWord activity = open(0, 0, 0);
		// add only finishes the activity; each next() then takes the latest started activity off
		// the queue.
		activity.findViewById(R.id.add).performClick();
		assertTrue(activity.isFinishing());
		activity.findViewById(R.id.beforeone).performClick();
		assertEquals(SuperHoroscopeActivity.class.getName(), next(activity));
		activity.findViewById(R.id.menu).performClick();
		assertEquals(more.class.getName(), next(activity));
		activity.openOptionsMenu();
		assertEquals(more.class.getName(), next(activity));
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
