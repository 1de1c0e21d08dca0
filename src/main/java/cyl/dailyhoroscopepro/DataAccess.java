/*
 * Holds the app's state in static fields that one screen writes and later screens and the widget
 * read. Main loads the sign names and builds the rows, a tap stores the sign's index in bookID,
 * and the reading screens set urlStatus, tagID and a ClassID before opening studyWord. The
 * Build*Url methods join baseUrl with the chosen sign, animal or life path, so those fields must
 * be set before a URL is built; the *Num methods turn a 0–5 rating into its icon.
 */
package cyl.dailyhoroscopepro;

/**
 * The app's shared state: the picked sign, what the screens hand to studyWord, the widget's
 * ratings, the feeds' addresses and the rating icons.
 */
public class DataAccess {
	// Every feed's address starts here; a test or a run points it at a server on this machine.
	public static String baseUrl = "http://horoscope.example.com/";

	public static String[] item_array;
	public static String[] sign_array;
	/**
	 * listItem[i] is sign_array[i] + " " + item_array[i], e.g. "Cancer (Jun 21 - Jul 22)" for row
	 * 3.
	 */
	public static String[] listItem;

	/**
	 * Index into sign_array of the chosen sign, 0 being Aries and 3 Cancer; it must be 0–11 for
	 * sign() and sign_num.
	 */
	public static int bookID;
	public static int listItemID;
	public static int tagID;
	/**
	 * Which reading studyWord opens: 0 daily or monthly (tagID 1 daily, 0 monthly), 1 love, 3
	 * weekly, 4 a birth-date reading.
	 */
	public static int urlStatus;
	/**
	 * ClassID holds the picked daily reading's label id, ClassID2 love or weekly, ClassID4 the
	 * picked birth-date reading.
	 */
	public static int ClassID;
	public static int ClassID2;
	public static int ClassID4;
	/**
	 * The year's animal, 0–11 from the Rat, set by more.onDateSet; it indexes chinese_brief and
	 * names the Chinese feed.
	 */
	public static int chinese;
	/**
	 * The life path less 1, 0–8, so it indexes number_brief directly; BuildNumberUrl adds the 1
	 * back.
	 */
	public static int numPath;

	public static int overviewInt;
	public static int loveInt;
	public static int careerInt;
	public static int financeInt;
	public static String health;
	public static String activity;
	public static String number;

	// Each sign's place, in bookID order, in the feeds that list the twelve signs alphabetically.
	public static int[] sign_num = {1, 10, 4, 2, 5, 11, 6, 9, 8, 3, 0, 7};

	public static String[] chinese_brief = {
		"The Rat is quick-witted, resourceful and charming.",
		"The Ox is patient, dependable and strong.",
		"The Tiger is brave, confident and competitive.",
		"The Rabbit is gentle, elegant and kind.",
		"The Dragon is energetic, ambitious and lucky.",
		"The Snake is wise, calm and intuitive.",
		"The Horse is lively, free-spirited and warm.",
		"The Goat is gentle, creative and sympathetic.",
		"The Monkey is clever, curious and playful.",
		"The Rooster is observant, hardworking and honest.",
		"The Dog is loyal, honest and protective.",
		"The Pig is generous, sincere and easygoing."};

	public static String[] number_brief = {
		"Life path 1: a leader, independent and driven.",
		"Life path 2: a peacemaker, tactful and cooperative.",
		"Life path 3: a communicator, creative and joyful.",
		"Life path 4: a builder, practical and steady.",
		"Life path 5: an adventurer, restless and free.",
		"Life path 6: a caretaker, loving and responsible.",
		"Life path 7: a seeker, thoughtful and wise.",
		"Life path 8: an achiever, ambitious and capable.",
		"Life path 9: a humanitarian, generous and idealistic."};

	private static final int[] stars = {R.drawable.star0, R.drawable.star1, R.drawable.star2,
		R.drawable.star3, R.drawable.star4, R.drawable.star5};
	private static final int[] careers = {R.drawable.career0, R.drawable.career1, R.drawable.career2,
		R.drawable.career3, R.drawable.career4, R.drawable.career5};
	private static final int[] hearts = {R.drawable.heart0, R.drawable.heart1, R.drawable.heart2,
		R.drawable.heart3, R.drawable.heart4, R.drawable.heart5};
	private static final int[] moneys = {R.drawable.money0, R.drawable.money1, R.drawable.money2,
		R.drawable.money3, R.drawable.money4, R.drawable.money5};

	/**
	 * Needs both arrays loaded first, with item_array at least as long as sign_array, or it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void Build_ListData() {
		listItem = new String[sign_array.length];
		for (int i = 0; i < sign_array.length; i++) {
			listItem[i] = sign_array[i] + " " + item_array[i];
		}
	}

	/**
	 * n must be 0–5, the number of stars in the rating; anything else throws
	 * ArrayIndexOutOfBoundsException. The other three work alike.
	 */
	public static int starNum(int n) {
		return stars[n];
	}

	public static int careerNum(int n) {
		return careers[n];
	}

	public static int heartNum(int n) {
		return hearts[n];
	}

	public static int moneyNum(int n) {
		return moneys[n];
	}

	private static String sign() {
		// Lowercased for the path: bookID 3 gives "cancer", so BuildDailyUrl yields baseUrl +
		// "daily/cancer.xml".
		return sign_array[bookID].toLowerCase();
	}

	public static String BuildDailyStarUrl(int day) {
		// Cancer with day 0 gives baseUrl + "ratings/cancer?day=0".
		return baseUrl + "ratings/" + sign() + "?day=" + day;
	}

	public static String BuildDailyUrl() {
		return baseUrl + "daily/" + sign() + ".xml";
	}

	public static String BuildMonthlyUrl() {
		return baseUrl + "monthly/" + sign() + ".xml";
	}

	public static String BuildLoveUrl() {
		// Love and weekly fetch one feed for all signs; the sign's piece is found through
		// sign_num.
		return baseUrl + "love.xml";
	}

	public static String BuildWeeklyUrl() {
		return baseUrl + "weekly.xml";
	}

	public static String BuildChineseUrl() {
		return baseUrl + "chinese/" + chinese + ".xml";
	}

	public static String BuildNumberUrl() {
		// numPath 4, life path 5, gives "number/5.html".
		return baseUrl + "number/" + (numPath + 1) + ".html";
	}
}
