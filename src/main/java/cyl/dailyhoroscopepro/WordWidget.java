/*
 * Refreshes the home-screen widget with four rating icons for the sign saved in preferences. When
 * an update is due, the provider starts UpdateService. The service's worker thread builds a
 * RemoteViews, pushes it to every placed instance of the widget and then asks the service to stop.
 * The ratings are counted from a downloaded page and kept in static DataAccess fields, which
 * buildUpdate both writes and reads, so values from an earlier run remain when the network is
 * down.
 */
package cyl.dailyhoroscopepro;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.RemoteViews;

import mars.utils.HttpDownloader;

public class WordWidget extends AppWidgetProvider{

	/**
	 * The ids are not used: the service refreshes all instances at once through a ComponentName,
	 * so each call starts another full refresh on a new thread.
	 */
	@Override
	public void onUpdate(Context context,
			AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		context.startService(new Intent(context, UpdateService.class));
	}
	
	
	public static class UpdateService extends Service {
		@Override
		public void onStart(Intent intent, final int startId) {
			// The download must not run on the main thread, so the update is built on its own thread.
			new Thread() {
				public void run() {
					RemoteViews updateViews = buildUpdate(UpdateService.this);
					// A ComponentName for the provider class makes updateAppWidget replace the
					// views of every placed instance, not of a single id.
					ComponentName thisWidget = new ComponentName(UpdateService.this, WordWidget.class);
			
					AppWidgetManager manager = AppWidgetManager.getInstance(UpdateService.this);
					manager.updateAppWidget(thisWidget, updateViews);
					// Passing startId stops the service only if no later start request has
					// arrived, so the service stays running while a newer refresh is pending.
					stopSelf(startId);
				}
			}.start();
		}

		/**
		 * Loads the sign lists and reads the saved bookID. When a bookID is set and a network is
		 * up, it downloads the page and counts the ratings. It then maps each count to an icon and
		 * wires the tap action.
		 */
		public RemoteViews buildUpdate(Context context) {
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_word);
			// Both resource arrays are stored in DataAccess before Build_ListData runs, and that
			// order is kept.
			DataAccess.item_array = getResources().getStringArray(
					R.array.item_array);
			DataAccess.sign_array = getResources().getStringArray(
					R.array.sign_array);
			DataAccess.Build_ListData();
			
			SharedPreferences settings = getSharedPreferences(
					SuperHoroscopeActivity.SETTING_BOOKID, MODE_PRIVATE);
			// The default 12 applies when nothing is saved; that value takes the else branch
			// below, which zeros all four ratings without any download.
			DataAccess.bookID = settings
					.getInt(SuperHoroscopeActivity.BOOKNAME, 12);
			
			if(DataAccess.bookID!=12)
			{
				// Without a network no DataAccess field is written here, so the icons show
				// whatever ratings a previous run left.
				if(CheckNet())
		    	{
					System.out.println(DataAccess.bookID);
		    		HttpDownloader httpDownloader = new HttpDownloader();
		    		String url = DataAccess.BuildDailyStarUrl(0);
					System.out.println(url);
					String lrc = httpDownloader.download(url);
					System.out.println("lrc----->"+lrc);
					// Each rating is the number of <img tags between its heading and the next
					// </p>. For example, splitting "x<img a><img b>" on "<img" gives three parts,
					// so the count is 2. If the heading is absent, the field keeps its old value.
					String[] temp = lrc.split("综合运势");
					String[] temp2;
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>")[0].split("<img");
						DataAccess.overviewInt=temp2.length-1;						
					}
		    		temp = lrc.split("爱情运势");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>")[0].split("<img");
						DataAccess.loveInt=temp2.length-1;						
					}
					temp = lrc.split("工作状况");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>")[0].split("<img");
						DataAccess.careerInt=temp2.length-1;						
					}
		    		temp = lrc.split("理财投资");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>")[0].split("<img");
						DataAccess.financeInt=temp2.length-1;						
					}
					
					// These three keep the raw text after the heading up to its closing </p>; they
					// are stored in DataAccess but not drawn by this method.
					temp = lrc.split("健康指数</h4><p>");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>");
						DataAccess.health =  temp2[0];						
					}
					temp = lrc.split("商谈指数</h4><p>");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>");
						DataAccess.activity =  temp2[0];						
					}
					temp = lrc.split("幸运数字</h4><p>");
					if(temp.length>1)
					{
						temp2 = temp[1].split("</p>");
						DataAccess.number =  temp2[0];						
					}
		    	}			
			}
			else
			{
				DataAccess.overviewInt = 0;
				DataAccess.careerInt = 0;
				DataAccess.loveInt = 0;
				DataAccess.financeInt = 0;
			}
			System.out.println("DataAccess.overviewInt--->"+DataAccess.overviewInt);
			updateViews.setImageViewResource(R.id.overiviewIcon,DataAccess.starNum(DataAccess.overviewInt));
			updateViews.setImageViewResource(R.id.careerIcon,DataAccess.careerNum(DataAccess.careerInt));
			updateViews.setImageViewResource(R.id.loveIcon, DataAccess.heartNum(DataAccess.loveInt));
			updateViews.setImageViewResource(R.id.financeIcon, DataAccess.moneyNum(DataAccess.financeInt));
			

			// Tapping the widget root opens Main; an equal Intent with request code 0 yields the
			// same PendingIntent on each refresh.
			Intent defineIntent = new Intent(context, Main.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0, defineIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
			
			return updateViews;
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		private boolean CheckNet() {
			ConnectivityManager conMan = (ConnectivityManager)
					getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo info = conMan.getActiveNetworkInfo();
			if(info!=null&&info.isAvailable()){
				return true;
			}else{
				return false;
			}
		}
	}
}
