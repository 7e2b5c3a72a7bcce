/*
 * Settings screen with rows for back, heat-up notifications, about, rate, more apps and feedback;
 * their clicks all go through one onClick switch on the view id. The notification setting lives in
 * default SharedPreferences under "autoDetectChk", which defaults to true. onCreate only paints
 * the on/off rows from that value. onClick flips the value and then either cancels notification 1
 * or schedules the repeating alarm aimed at NotificationReceiver. notifyOn and notifyOff are
 * mirror images that swap which of the two rows is highlighted. The banner and native ad views are
 * each shown from their onAdLoaded callback.
 */
package net.brironor.booster;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Calendar;

import net.brironor.booster.Utils.Utils;

public class SettingActivity extends Activity implements View.OnClickListener{

	private RelativeLayout backLay,rateLay,aboutLay,moreappsLay,feedbacklay,autoDetectLay,notifyOnLay,notifyOffLay;
	Context context;
	private String model;
	private TextView title,aboutText,rateText,moreAppTxt,feedbackTxt,autoDetectTxt,notifyOnText,notifyOffText;
	private String manufacturer;
	private InterstitialAd InterstilAds;
	public static int flag = 1;
	private AdView adview;
	private NativeExpressAdView adViewNative;
	/**
	 * pref and editor are obtained once in onCreate and shared by onCreate and onClick.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Used only to cancel notification id 1 when notifications are switched off.
	 */
	public NotificationManager myNotificationManager;
	int onStartCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		context = this;

		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();

		myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		backLay = (RelativeLayout)findViewById(R.id.backlay);
		rateLay = (RelativeLayout)findViewById(R.id.RateUslay);
		aboutLay = (RelativeLayout)findViewById(R.id.aboutuslay);
		moreappsLay = (RelativeLayout)findViewById(R.id.moreappsLay);
		feedbacklay = (RelativeLayout)findViewById(R.id.feedbackLay);
		autoDetectLay = (RelativeLayout)findViewById(R.id.autoDetectLay);
		notifyOnLay = (RelativeLayout)findViewById(R.id.notifyOnLay);
		notifyOffLay = (RelativeLayout)findViewById(R.id.notifyOffLay);

		title = (TextView)findViewById(R.id.textView8);
		aboutText = (TextView)findViewById(R.id.aboutText);
		rateText = (TextView)findViewById(R.id.rateText);
		moreAppTxt = (TextView)findViewById(R.id.moreAppTxt);
		feedbackTxt = (TextView)findViewById(R.id.feedbackTxt);
		autoDetectTxt = (TextView)findViewById(R.id.autoDetectTxt);
		notifyOnText = (TextView)findViewById(R.id.notifyOnTxt);
		notifyOffText = (TextView)findViewById(R.id.notifyOffTxt);

		// The shared interstitial is requested only when one exists but has not finished loading.
		if (Utils.interstitialAd != null) {
			if (!Utils.interstitialAd.isLoaded()) {
				InterstilAds = Utils.forInterstitialshow(context);
			}
		}

		// A missing key counts as enabled, so a fresh install highlights the On row. This step
		// only paints the rows and schedules no alarm.
		boolean val = pref.getBoolean("autoDetectChk",true);
		if(val)
		{
			notifyOn();
		}else{
			notifyOff();
		}

		title.setTypeface(App.RobotoRegular);
		aboutText.setTypeface(App.RobotoRegular);
		rateText.setTypeface(App.RobotoRegular);
		moreAppTxt.setTypeface(App.RobotoRegular);
		feedbackTxt.setTypeface(App.RobotoRegular);
		autoDetectTxt.setTypeface(App.RobotoRegular);

		// Only these six rows get the click listener; notifyOnLay and notifyOffLay are not
		// registered, so the toggle is driven solely through autoDetectLay.
		backLay.setOnClickListener(this);
		rateLay.setOnClickListener(this);
		aboutLay.setOnClickListener(this);
		moreappsLay.setOnClickListener(this);
		feedbacklay.setOnClickListener(this);
		autoDetectLay.setOnClickListener(this);

		adview = (AdView) findViewById(R.id.banner_ad);

		adview.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				adview.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		adview.loadAd(new AdRequest.Builder().build());

		adViewNative = (NativeExpressAdView) findViewById(R.id.NativeLarge);

		adViewNative.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				adViewNative.setVisibility(View.VISIBLE);
			}
		});

		adViewNative.loadAd(new AdRequest.Builder().build());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.backlay:

				back();

				break;

			case R.id.autoDetectLay:

				// Reads the stored value rather than the row colours, so each tap flips whatever
				// was last committed. For example, a stored true makes the rows show Off, commits
				// false and cancels notification 1.
				boolean soundCheck = pref.getBoolean("autoDetectChk",true);

				if(soundCheck) {

					notifyOff();

					editor.putBoolean("autoDetectChk", false);
					// commit writes synchronously, so the new value is saved before the cancel or
					// alarm step runs.
					editor.commit();

					try
					{
						// The cancel is wrapped so that a failure only logs; the preference has
						// already been saved by then.
						myNotificationManager.cancel(1);
					}catch (Exception e)
					{
						e.printStackTrace();
					}

				} else {

					notifyOn();

					editor.putBoolean("autoDetectChk",true);
					editor.commit();

					// Turning the setting back on schedules the repeating alarm again; the timing
					// is described on setHeatUpAlarm.
					setHeatUpAlarm();

				}

				break;

			case R.id.aboutuslay:

				dialog();

				break;

			case R.id.RateUslay:

				Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.game.booster.pro"));
				startActivity(rateUs);

				break;

			case R.id.moreappsLay:

				Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer&hl=en_id"));
				startActivity(moreApps);

				break;

			case R.id.feedbackLay:

				try{

					// The manufacturer field receives Build.VERSION.RELEASE, so the subject ends
					// in "[model-release]".
					manufacturer = Build.VERSION.RELEASE;
					model = Build.MODEL;

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("message/rfc822");
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@booster.example"});
					i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Game Booster Pro [" + model + "-" + manufacturer + "]");
					i.putExtra(Intent.EXTRA_TEXT , "");
					startActivity(i);
				}catch (Exception e)
				{
					// Shown when startActivity throws, for example when no installed app handles
					// the send intent.
					Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Starts MainActivity, applies the right-slide transition to that switch, and finishes this
	 * screen so it is not left on the back stack.
	 */
	public void back()
	{
		Intent nextIntent = new Intent(context,MainActivity.class);
		startActivity(nextIntent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, and back() then starts MainActivity, so pressing
		// back lands there.
		super.onBackPressed();

		back();
	}

	/**
	 * Builds an untitled dialog from alert_aboutus, styles its three texts and wires the OK button
	 * to cancel it. The layout is inflated without a parent and attached through setContentView.
	 */
	public void dialog() {

		final Dialog dialog = new Dialog(context);
		// This must run before setContentView below, because window features can no longer be
		// requested once content is set.
		dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.alert_aboutus, null);

		TextView content = (TextView)promptsView.findViewById(R.id.textView2);
		TextView tit = (TextView)promptsView.findViewById(R.id.textView4);
		TextView okText = (TextView)promptsView.findViewById(R.id.okText);

		content.setTypeface(App.RobotoRegular);
		tit.setTypeface(App.RobotoBold);
		okText.setTypeface(App.RobotoRegular);

		RelativeLayout okbtn = (RelativeLayout) promptsView.findViewById(R.id.dialogButton);

		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling dismisses the dialog; no cancel listener is set, so nothing else
				// runs.
				dialog.cancel();
			}
		});


		dialog.setContentView(promptsView);
		dialog.show();

	}

	/**
	 * The first alarm fires 15 minutes from now and then repeats every 15 minutes.
	 * RTC does not wake the device, so an alarm due while asleep is delivered on the next wake.
	 * Request code 0 with flags 0 yields the same PendingIntent each time, so enabling again
	 * replaces the existing alarm instead of adding one.
	 */
	public void setHeatUpAlarm() {

	    Calendar now = Calendar.getInstance();
		// Cloning leaves now unchanged while tmp becomes the first trigger time, now plus 15
		// minutes of wall-clock time.
		Calendar tmp = (Calendar) now.clone();
		tmp.add(Calendar.MINUTE, 15);

		Intent myIntent = new Intent(context, NotificationReceiver.class);
		// The intent names NotificationReceiver explicitly, so the broadcast goes only to that
		// receiver.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// The first trigger is the wall-clock time held in tmp, followed by repeats at the
		// fifteen-minute interval constant.
		alarmManager.setRepeating(AlarmManager.RTC,tmp.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);

	}

	/**
	 * Highlights the On row with enable_border and listitem text and dims the Off row. notifyOff
	 * applies the same pair in reverse, so after either call exactly one row looks selected.
	 */
	public void notifyOn()
	{
		notifyOnLay.setBackgroundResource(R.drawable.enable_border);
		notifyOnText.setTextColor(getResources().getColor(R.color.listitem));

		notifyOffLay.setBackgroundResource(R.drawable.disable_border);
		notifyOffText.setTextColor(getResources().getColor(R.color.blackcolor));
	}

	public void notifyOff()
	{
		// Mirror of notifyOn: the Off row gets the enabled border and listitem colour, and the On
		// row is dimmed.
		notifyOffLay.setBackgroundResource(R.drawable.enable_border);
		notifyOffText.setTextColor(getResources().getColor(R.color.listitem));

		notifyOnLay.setBackgroundResource(R.drawable.disable_border);
		notifyOnText.setTextColor(getResources().getColor(R.color.blackcolor));
	}
}
