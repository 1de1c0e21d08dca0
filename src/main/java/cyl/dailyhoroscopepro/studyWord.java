/*
 * Shows one horoscope text chosen by static DataAccess state, with buttons to close, go back, open
 * the more screen, share, and read the text aloud. onCreate picks a title from urlStatus, tagID
 * and the ClassID fields. UpdateView then fetches and cuts the text on a worker thread, stores it
 * in lrcStar, and posts a message so the main-thread handler can show it. Most branches pull one
 * description element out of a downloaded document by splitting on its tags, while the urlStatus 4
 * overview cases copy text already held in DataAccess arrays. Modes 1, 3 and 4 reset urlStatus to
 * 0 once read.
 */
package cyl.dailyhoroscopepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

import mars.utils.HttpDownloader;

public class studyWord extends Activity implements OnClickListener{
	private ImageButton close;
	private TextView info;
	private ImageButton beforeone;
	private ImageButton menu;
	private ImageButton share;
	private TextToSpeech mSpeech;
	private ImageButton speak;
	String classname = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studyword);

		// If urlStatus is 0 with a tagID other than 1, or urlStatus has any value not listed, no
		// branch matches, classname stays null and the default title is kept.
		if(DataAccess.tagID==1&&DataAccess.urlStatus==0)
		{
			classname = DataAccess.listItem[DataAccess.listItemID] + " "
			+ this.getResources().getString(DataAccess.ClassID);
			setTitle(classname);
		}
		else if(DataAccess.urlStatus == 1)
		{
			classname =  "Daily " + this.getResources().getString(DataAccess.ClassID2)+" Horoscope";
			setTitle(classname);			
		}
		else if(DataAccess.urlStatus == 3)
		{
			classname =  this.getResources().getString(DataAccess.ClassID2) + " Horoscope";
			setTitle(classname);			
		}
		else if(DataAccess.urlStatus == 4)
		{
			classname =  this.getResources().getString(DataAccess.ClassID4);
			setTitle(classname);			
		}

		initWidgets();		
		UpdateView();
	}

	private void initWidgets() {
		close = (ImageButton)findViewById(R.id.add);		
		close.setOnClickListener(this);
		info = (TextView)findViewById(R.id.info);

		beforeone = (ImageButton)findViewById(R.id.beforeone);
		beforeone.setOnClickListener(this);

		share = (ImageButton)findViewById(R.id.share);
		share.setOnClickListener(this);

		menu = (ImageButton)findViewById(R.id.menu);
		menu.setOnClickListener(this);

		speak = (ImageButton)findViewById(R.id.speak);
		speak.setOnClickListener(this);
		// The speak button stays hidden and disabled until the engine reports success and accepts
		// English; otherwise only a log line is written.
		speak.setVisibility(View.INVISIBLE);
		speak.setEnabled(false);
		mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (TextToSpeech.SUCCESS == status) {
					int result = mSpeech.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("lanageTag", "not use");
					} else {
						speak.setVisibility(View.VISIBLE);
						speak.setEnabled(true);
					}
				}
			}
		});
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
	}
	public void onClick(View v) {
		if(v==speak){
			// This reads the current lrcStar, which holds the loading text until the download
			// thread has finished.
			mSpeech.speak(lrcStar, TextToSpeech.QUEUE_FLUSH, null);
		}
		if(v==close){
			this.finish();
		}
		else if(v==beforeone){
			this.finish();
			Intent intent = new Intent();
			intent.setClass(studyWord.this,SuperHoroscopeActivity.class);
			startActivity(intent);
		}
		else if(v==menu){
			this.finish();
			Intent intent = new Intent();
			intent.setClass(studyWord.this,more.class);
			startActivity(intent);
		}
		else if(v==share){

			Intent messageIntent = new Intent(Intent.ACTION_SEND);
			messageIntent.setType("text/plain");
			messageIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");		
			// Shares the title and the current text with a fixed store link appended; the chooser
			// lets the user pick the target app.
			messageIntent.putExtra(Intent.EXTRA_TEXT,  classname + "  " + lrcStar
			+ " from http://market.android.com/details?id=cyl.superhoroscope");
			startActivity(Intent.createChooser(messageIntent, "Select an action for sharing"));				
		}
	}
	/**
	 * Written by the download thread and read on the main thread by the handler, the speak button
	 * and sharing.
	 */
	String lrcStar= "loading..";
	private void UpdateView() {

		Thread mThread = new Thread() {
			public void run() {
				HttpDownloader httpDownloader = new HttpDownloader();
				String url;
				String lrc;
				// Every branch overwrites this only after its length checks pass, so it is what
				// the screen shows when a download yields no match.
				String Star = "Please,Connect to the Internet!";
				if(DataAccess.urlStatus == 0)
				{
					if(DataAccess.tagID==1)
					{
						url = DataAccess.BuildDailyUrl();
						System.out.println(url);
						lrc = httpDownloader.download(url);
						// A <pubDate> tag must be present before any description is taken.
						String temp[] = lrc.split("<pubDate>");
						if(DataAccess.ClassID == R.string.overview)
						{
							if(temp.length>1)
							{
								// Splitting on <description> leaves the text before the first tag
								// at index 0, so index 2 holds the second description element,
								// whose body runs up to </description>.
								temp = lrc.split("<description>");
								if(temp.length>2)
								{
									temp[2] = temp[2].split("</description>")[0];
									// fromHtml turns escaped markup into literal tags, so the
									// result is split again to keep only the first <p> paragraph.
									Star = Html.fromHtml(temp[2]).toString();
									temp = Star.split("<p>");
									if(temp.length>1)
									{
										Star = temp[1].split("</p>")[0];									
									}
								}
							}											
						}
						else if(DataAccess.ClassID == R.string.flirt)
						{
							if(temp.length>1)
							{
								temp = lrc.split("<description>");
								// Flirt, couple and single all require at least five parts; they
								// take descriptions two, four and three respectively.
								if(temp.length>4)
								{
									temp[2] = temp[2].split("</description>")[0];
									Star = Html.fromHtml(temp[2]).toString();
								}
							}
						}
						else if(DataAccess.ClassID == R.string.couple)
						{
							if(temp.length>1)
							{
								temp = lrc.split("<description>");
								if(temp.length>4)
								{
									temp[4] = temp[4].split("</description>")[0];
									Star = Html.fromHtml(temp[4]).toString();
								}
							}
						}
						else if(DataAccess.ClassID == R.string.single)
						{
							if(temp.length>1)
							{
								temp = lrc.split("<description>");
								if(temp.length>4)
								{
									temp[3] = temp[3].split("</description>")[0];
									Star = Html.fromHtml(temp[3]).toString();
								}
							}
						}
						else{
							if(temp.length>1)
							{
								temp = lrc.split("<description>");
								if(temp.length>2)
								{
									temp[2] = temp[2].split("</description>")[0];
									Star = Html.fromHtml(temp[2]).toString();
								}
							}											
						}
					}
					else{					
						url = DataAccess.BuildMonthlyUrl();
						lrc = httpDownloader.download(url);
						String temp[] = lrc.split("<pubDate>");
						if(temp.length>1)
						{
							temp = lrc.split("<description>");
							if(temp.length>2)
							{
								temp[2] = temp[2].split("</description>")[0];
								Star = Html.fromHtml(temp[2]).toString();
							}
						}					
					}
				}
				else if(DataAccess.urlStatus == 1)
				{
					// The mode is reset before the download, so even a failed load leaves the next
					// screen in mode 0.
					DataAccess.urlStatus =0;
					url = DataAccess.BuildLoveUrl();
					System.out.println(url);
					lrc = httpDownloader.download(url);
					String temp[] = lrc.split("<description>");
					// More than 11 parts means at least 11 descriptions. The entry for the saved
					// sign is at index sign_num[bookID] plus 2, so a sign_num value of 0 selects
					// index 2. The text stops at the "More horoscopes!" marker.
					if(temp.length>11)
					{
						temp[DataAccess.sign_num[DataAccess.bookID]+2] = temp[DataAccess.sign_num[DataAccess.bookID]+2].split("More horoscopes!")[0];
						Star = Html.fromHtml(temp[DataAccess.sign_num[DataAccess.bookID]+2]).toString();			
					}					
				}
				else if(DataAccess.urlStatus == 3)
				{
					DataAccess.urlStatus =0;
					url = DataAccess.BuildWeeklyUrl();
					System.out.println(url);
					lrc = httpDownloader.download(url);
					String temp[] = lrc.split("<description>");
					if(temp.length>11)
					{
						temp[DataAccess.sign_num[DataAccess.bookID]+2] = temp[DataAccess.sign_num[DataAccess.bookID]+2].split("More horoscopes!")[0];
						Star = Html.fromHtml(temp[DataAccess.sign_num[DataAccess.bookID]+2]).toString();			
					}					
				}
				else if(DataAccess.urlStatus == 4)
				{
					DataAccess.urlStatus=0;	
					// The four checks are separate ifs, so an unmatched ClassID4 leaves the
					// default text.
					if(DataAccess.ClassID4 == R.string.chineseoverview)
					{	
						Star =  DataAccess.chinese_brief[DataAccess.chinese];						
					}
					if(DataAccess.ClassID4 == R.string.numberoverview)
					{	
						Star =  DataAccess.number_brief[DataAccess.numPath];						
					}

					if(DataAccess.ClassID4 == R.string.chineseextended)
					{
						url = DataAccess.BuildChineseUrl();
						System.out.println(url);
						lrc = httpDownloader.download(url);
						String temp[] = lrc.split("<description>");
						if(temp.length>2)
						{
							temp[2] = temp[2].split("</description>")[0];
							Star = Html.fromHtml(temp[2]).toString();						
						}
					}
					if(DataAccess.ClassID4 == R.string.numberextended)
					{
						url = DataAccess.BuildNumberUrl();
						System.out.println(url);
						lrc = httpDownloader.download(url);
						// This branch cuts an HTML div rather than a description element: the text
						// runs from the opening tag up to the next </div>.
						String temp[] = lrc.split("<div class=\"fontdef1\" id=\"textline\">");
						if(temp.length>1)
						{
							temp[1] = temp[1].split("</div>")[0];
							Star = Html.fromHtml(temp[1]).toString();						
						}
					}
				}
				lrcStar = Star;
				// The worker thread does not touch the TextView itself; it only posts message 2,
				// and handleMessage shows lrcStar on the main thread.
				Message m = new Message();
				m.what = 2;
				mHandler.sendMessage(m);
			}
		};

		mThread.start();
		// Setting this after start is fine because onCreate is still running on the main thread,
		// so the handler cannot replace the text before onCreate returns.
		info.setText(Html.fromHtml("Loading..."));
		info.setMovementMethod(ScrollingMovementMethod.getInstance());		
	}
	/**
	 * Created during construction on the main thread, so it delivers to the main looper; only what
	 * 2 is handled.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message message) {
			switch (message.what) {
			case 2:
				info.setText(Html.fromHtml(lrcStar));
				break;
			}
		};
	};

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and then shutting down releases the speech engine created in initWidgets.
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item is enough for the menu to open, which triggers onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		DataAccess.urlStatus=0;	
		Intent intent = new Intent();
		intent.setClass(studyWord.this,more.class);
		startActivity(intent);
		return false;
	}
}
