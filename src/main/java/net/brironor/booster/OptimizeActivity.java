/*
 * Shows a result screen after optimisation, with a randomly picked temperature figure, staged
 * image animations and three ad views. onCreate does all the setup. It binds the views and may
 * request an interstitial through Utils. It then picks the figure and queues three delayed tasks
 * on one main-thread Handler: one slides the stars in, one starts the snowflake rotation, and one
 * later stops it. The rate, feedback and back methods take a View and serve as click handlers.
 * Both Back and the system back key route through back() to MainActivity.
 */
package net.brironor.booster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

import net.brironor.booster.Utils.Utils;

public class OptimizeActivity extends AppCompatActivity {

    Animation rotateAnim;
    Animation leftInAnim;
    Context context;
    /**
     * Assigned only when an interstitial exists but has not loaded yet; otherwise it stays null.
     */
    private InterstitialAd InterstilAds;
    private TextView cooledText,textView10,textView8,tempText,tempSign,textView9;
    private String model,manufacturer;
    private ImageView snowImg,starsImg;
    /**
     * Ten candidate values. random.nextInt(10) returns 0 to 9, so every draw is a valid index.
     */
    private double[] dumbTempArray = {1.0, 1.3, 1.5, 1.6, 1.9, 2.0, 2.3, 2.5, 2.7, 3.0};
    private Random random = new Random();
    private AdView adview;
    private NativeExpressAdView adViewNative,adViewNativeMedium;
    /**
     * Created on the main thread when the activity is constructed, so posted tasks run on the UI
     * thread in order of their delays.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);

        context = this;

        tempText = (TextView) findViewById(R.id.tempText);
        snowImg = (ImageView) findViewById(R.id.snowImg);
        starsImg = (ImageView) findViewById(R.id.starsImg);

        // The shared interstitial is re-requested only when one exists and has not loaded yet; a
        // null Utils.interstitialAd skips this step.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(context);
            }
        }

        // Temp Text
        int rand = random.nextInt(10);
        double doub = dumbTempArray[rand];
        // Appending "f" and parsing yields a float. For example, a draw of 2 picks 1.5, the string
        // "1.5f" parses to 1.5f, and tempText shows "1.5".
        float floatTemp = Float.valueOf(doub + "f");

        tempText.setText(""+ floatTemp);

        handler.postDelayed(new Runnable()  {
            @Override
            public  void  run() {
                // At 500 ms the stars start sliding in and are made visible, so they first appear
                // with the animation already running.
                leftInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImg.startAnimation(leftInAnim);
                starsImg.setVisibility(View.VISIBLE);
            }
        }, 500);

         handler.postDelayed(new Runnable()  {
                 @Override
                 public  void  run() {
                     // rotateAnim is first assigned here, at 800 ms. The 1500 ms task dereferences
                     // it, so that task relies on this one running first, which the Handler's
                     // ordering by delay ensures.
                     rotateAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.slow_rotate);
                     snowImg.startAnimation(rotateAnim);
                 }
        }, 800);

        handler.postDelayed(new Runnable()  {
            @Override
            public  void  run() {
                // Cancelling the animation and clearing it from the view stops the spin after
                // about 700 ms of rotation.
                rotateAnim.cancel();
                snowImg.clearAnimation();
            }
        }, 1500);

        textView9 = (TextView) findViewById(R.id.textView9);
        textView10 = (TextView) findViewById(R.id.textView10);
        textView8 = (TextView) findViewById(R.id.textView8);
        cooledText = (TextView) findViewById(R.id.cooledText);
        tempSign = (TextView) findViewById(R.id.tempSign);

        textView9.setTypeface(App.RobotoRegular);
        textView10.setTypeface(App.RobotoRegular);
        textView8.setTypeface(App.RobotoRegular);
        cooledText.setTypeface(App.RobotoRegular);
        tempText.setTypeface(App.RobotoRegular);
        tempSign.setTypeface(App.RobotoBold);


        // Each of the three ad views gets a listener that makes it visible from onAdLoaded, then
        // sends its own fresh request. A failed load never changes its visibility.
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

        adViewNativeMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);

        adViewNativeMedium.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adViewNativeMedium.setVisibility(View.VISIBLE);
            }
        });

        adViewNativeMedium.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Opens the store listing URL with ACTION_VIEW in whichever app handles it.
     */
    public void RateUs(View v)
    {
        Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.game.booster.pro"));
        startActivity(rateUs);
    }

    public void FeedBack(View v)
    {
        try{

            // The field named manufacturer receives the OS release string, so the subject ends in
            // "[model-release]".
            manufacturer = Build.VERSION.RELEASE;
            model = Build.MODEL;

            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to email-capable apps. If no activity can
            // handle the intent, startActivity throws and the toast below is shown.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@booster.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Super Cleaner 1.0 [" + model + "-" + manufacturer + "]");
            i.putExtra(Intent.EXTRA_TEXT , "");
            startActivity(i);
        }catch (Exception e)
        {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts MainActivity and then finishes this screen, so it is not left on the back stack.
     * overridePendingTransition follows both calls so that the right-slide transition applies to
     * this switch.
     */
    public void back()
    {
        Intent nextIntent = new Intent(context,MainActivity.class);
        startActivity(nextIntent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    /**
     * Takes a View so it can act as a click handler; it only forwards to back().
     */
    public void Back(View v)
    {
        back();
    }

    @Override
    public void onBackPressed() {

        // Replaces the default finish with back(), so the system back key also opens MainActivity.
        back();
    }
}
