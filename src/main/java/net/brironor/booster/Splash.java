/*
 * Shows a timed splash screen: icon, title and tagline become visible and animate at 200, 1000 and
 * 2200 ms, then at 4600 ms MainActivity opens and the splash finishes. Before that it starts
 * loading an interstitial ad. When the autoDetectChk preference is on, which is the default, it
 * also schedules a repeating broadcast to NotificationReceiver. All delayed steps go through one
 * Handler, which onDestroy clears.
 */
package net.brironor.booster;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import net.brironor.booster.Utils.Utils;

public class Splash extends Activity
{

	private ImageView appIcon;
	private TextView AppNameTxt, dicSplashTxt, CopyRightsTxt;
	private Animation posToUpwardAnim, rotateAndScale;
	private InterstitialAd InterstilAds;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Context context;
	/**
	 * One handler holds every delayed runnable so onDestroy can drop them all with a single call.
	 */
	Handler	 handler=new Handler();
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		context = this;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
		appIcon = (ImageView) findViewById(R.id.appIcon);
		AppNameTxt = (TextView) findViewById(R.id.AppName);
		dicSplashTxt = (TextView) findViewById(R.id.splashDisc);
		CopyRightsTxt = (TextView) findViewById(R.id.coppyRightsTxt);
		try
		{
			
			posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
			rotateAndScale = AnimationUtils.loadAnimation(context,R.anim.rotate);

		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		InterstilAds = Utils.forInterstitialshow(context);

		
		AppNameTxt.setTypeface(App.RobotoRegular);
		dicSplashTxt.setTypeface(App.RobotoLight);
		CopyRightsTxt.setTypeface(App.RobotoLight);
		
		
		// A missing key reads as true, so on first launch the alarm is set and the true value is
		// written back to storage.
		boolean val=pref.getBoolean("autoDetectChk", true);
		if(val){
			setHeatUpAlarm();
			editor.putBoolean("autoDetectChk", true);
			editor.commit();
		}
		
		/* Apply animation in splash icon*/
		
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// A fresh animation is loaded for each view so the three views do not share and
				// restart one Animation object.
				posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
				appIcon.setVisibility(View.VISIBLE);
				appIcon.startAnimation(posToUpwardAnim);
				
			}
		}, 200);

		
		
		/*Apply animation on splash title */
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
				AppNameTxt.setVisibility(View.VISIBLE);
				AppNameTxt.startAnimation(posToUpwardAnim);
				
				
			}
		}, 1000);

		
		
		/* Apply animation on splash tagline*/
		handler.postDelayed(new Runnable() {	
			@Override
			public void run() {
				posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
				dicSplashTxt.setVisibility(View.VISIBLE);
				dicSplashTxt.startAnimation(posToUpwardAnim);	
			}
		}, 2200);

		


		int splash_time = 4600;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// finish removes the splash from the back stack, so Back in MainActivity does not
				// return here.
				Intent i = new Intent(context, MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		}, splash_time);

	
	}
	
	public void setHeatUpAlarm()
	{
		Calendar calendar = Calendar.getInstance();
		Calendar tmp = (Calendar) calendar.clone();
		// The first alarm fires 15 minutes from now, e.g. set at 10:00 it first fires at 10:15 and
		// then about every 15 minutes.
		tmp.add(Calendar.MINUTE, 15);

		Intent myIntent = new Intent(context, NotificationReceiver.class);
		// Request code 0 and the same intent give the same PendingIntent each time, and
		// setRepeating replaces an alarm already set for it, so running the splash again does not
		// add a second alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// repeats every 15 minutes
		alarmManager.setRepeating(AlarmManager.RTC, tmp.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
	}

	@Override
	protected void onDestroy()
	{
		// Without this, runnables still queued after the activity is destroyed would run and could
		// start MainActivity anyway.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
