/*
 * Home screen that shows the installed-app count and a horizontal app strip, runs intro animations
 * and routes to the boost, cooler, game and settings screens. onCreate restores Utils.games from
 * TinyDB and fills the app data through Utils. It also picks between the app list and the boosted
 * cards by checking whether the saved "boostTime" lies within the last two minutes. The same
 * window gates the boost buttons in onClick, and a matching check on "coolTime" gates the cooler.
 * Timed steps share one Handler, and onBackPressed needs two presses within two seconds to leave.
 */
package net.brironor.booster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.concurrent.TimeUnit;

import net.brironor.booster.Database.TinyDB;
import net.brironor.booster.Utils.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private MyMainAdapter rwadapter;
    Handler handler = new Handler();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TinyDB tinyDB;
    RelativeLayout gameLay, settingLay, listViewLay, boosted_cardsLay, middleBoostLay, coolerLay;
    ImageView progressImg, rippleImg, boostNow, boostImg;
    Animation growAnim, pulseAnim, rotateAnim, fadeOutAnim, leftInAnim, fadeInAnim;
    LinearLayout headingLay;
    Context context;
    static boolean isBoosted = false;
    TextView noOfApps, boostNowText, title, boostedText, slowAppsText, calculateText;
    /**
     * Counts back presses in the current two-second window; it is reset to 0 by a delayed task or
     * on the second press.
     */
    private int checkBack;
    private AdView adview;
    private InterstitialAd InterstilAds;
    private NativeExpressAdView adViewNative, adViewNativeSmall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        context = MainActivity.this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        listViewLay = (RelativeLayout) findViewById(R.id.listViewLay);
        boosted_cardsLay = (RelativeLayout) findViewById(R.id.boosted_cardsLay);
        middleBoostLay = (RelativeLayout) findViewById(R.id.middleBoostLay);
        calculateText = (TextView) findViewById(R.id.calculateText);
        headingLay = (LinearLayout) findViewById(R.id.headingLay);

        gameLay = (RelativeLayout) findViewById(R.id.gameLay);
        coolerLay = (RelativeLayout) findViewById(R.id.coolerLay);
        settingLay = (RelativeLayout) findViewById(R.id.settingLay);
        progressImg = (ImageView) findViewById(R.id.progressImg);
        rippleImg = (ImageView) findViewById(R.id.rippleImg);
        boostNow = (ImageView) findViewById(R.id.boostNow);
        boostImg = (ImageView) findViewById(R.id.boostImg);
        noOfApps = (TextView) findViewById(R.id.noOfApps);
        title = (TextView) findViewById(R.id.textView);
        boostedText = (TextView) findViewById(R.id.boostedText);
        slowAppsText = (TextView) findViewById(R.id.slowAppsText);
        boostNowText = (TextView) findViewById(R.id.boostNowText);

        // A new interstitial is requested only when the shared one exists but is not loaded yet.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(context);
            }
        }

        boostNowText.setTypeface(App.RobotoRegular);
        title.setTypeface(App.RobotoRegular);
        boostedText.setTypeface(App.RobotoRegular);
        calculateText.setTypeface(App.RobotoRegular);
        noOfApps.setTypeface(App.RobotoBold);
        slowAppsText.setTypeface(App.RobotoRegular);


        // A boost counts as recent for two minutes after it was done
        long current = System.currentTimeMillis();
        // Worked example: boostTime 1,000,000 ms and now 1,090,000 give set 970,000, which is
        // below previous, so the boost is recent and the cards show. From 1,120,000 on, the list
        // shows. A missing key reads as 0, so a device with no saved boost sees the list.
        long previous = pref.getLong("boostTime", 0);
        long time = TimeUnit.MINUTES.toMillis(2);
        long set = current - time;
        if (set >= previous) {

            listViewLay.setVisibility(View.VISIBLE);
            boosted_cardsLay.setVisibility(View.GONE);


        } else {
            listViewLay.setVisibility(View.GONE);
            boosted_cardsLay.setVisibility(View.VISIBLE);
            // Only in the recent-boost case does the boost image slide in, half a second after
            // start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leftInAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_left_in);
                    boostImg.startAnimation(leftInAnim);
                    boostImg.setVisibility(View.VISIBLE);
                }
            }, 500);

        }

        // The process helper is chosen by Utils.versionkitKAT, which is read right after
        // Utils.getVersion() is called.
        Utils.getVersion();
        if (!Utils.versionkitKAT) {
            Utils.getProcess(this);
        } else {
            Utils.kitkat_runningprocess(this);
        }


        tinyDB = new TinyDB(this);

        // The saved game list is loaded before the adapters are built; ListApps writes the same
        // "Games" key when the user confirms a selection.
        Utils.games = tinyDB.getListString("Games");
        Utils.getinstalledapps(this);
        // Shows the size of Utils.applicationName as left by getinstalledapps; concatenating with
        // "" turns the int into text.
        noOfApps.setText("" + Utils.applicationName.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        rwadapter = new MyMainAdapter(MainActivity.this);
        recyclerView.setAdapter(rwadapter);

        // After two seconds, the calculating text is removed and the heading fades in in its
        // place.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateText.setVisibility(View.GONE);
                fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                headingLay.setVisibility(View.VISIBLE);
                headingLay.startAnimation(fadeInAnim);
            }
        }, 2000);

        //------------------------Unit Banner------------------

        adview = (AdView) findViewById(R.id.banner_ad);
        // The banner becomes visible only after a successful load.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        adview.loadAd(adRequest);
        //------------------------Unit Banner------------------
        adViewNative = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        // Both native views follow the same rule as the banner and are shown only from their
        // onAdLoaded callbacks.
        adViewNative.setAdListener(new AdListener() {
                                       @Override
                                       public void onAdLoaded() {
                                           super.onAdLoaded();
                                           adViewNative.setVisibility(View.VISIBLE);
                                       }
                                   }
        );
        AdRequest t = new AdRequest.Builder().build();

        adViewNative.loadAd(t);

        adViewNativeSmall = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adViewNativeSmall.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                adViewNativeSmall.setVisibility(View.VISIBLE);
                                            }
                                        }
        );
        AdRequest j = new AdRequest.Builder().build();

        adViewNativeSmall.loadAd(j);

        // growAnim is loaded here rather than inside the 1000 ms step, so the listener below is
        // attached before that step starts it.
        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        pulseAnim = AnimationUtils.loadAnimation(context, R.anim.pulse);

        // Timeline: the spinner rotates from 100 ms. At 1000 ms it fades out and the boost button
        // grows in, and the end of that grow decides the ripple.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_slow);
                progressImg.startAnimation(rotateAnim);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                progressImg.startAnimation(fadeOutAnim);
                progressImg.setVisibility(View.GONE);
                middleBoostLay.startAnimation(growAnim);
                middleBoostLay.setVisibility(View.VISIBLE);
            }
        }, 1000);
        growAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // boostTime is read again when the grow ends, not reused from onCreate. The ripple
                // pulses only when no boost falls within the last two minutes; otherwise it is
                // hidden.
                long current = System.currentTimeMillis();
                long previous = pref.getLong("boostTime", 0);
                long time = TimeUnit.MINUTES.toMillis(2);
                long set = current - time;
                if (set >= previous) {
                    rippleImg.startAnimation(pulseAnim);
                    rippleImg.setVisibility(View.VISIBLE);
                } else
                    rippleImg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // All five views share onClick, which dispatches on the view id.
        settingLay.setOnClickListener(this);
        gameLay.setOnClickListener(this);
        coolerLay.setOnClickListener(this);
        boostNow.setOnClickListener(this);
        middleBoostLay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gameLay:

                // Each path that opens another screen also finishes this activity, so returning
                // here recreates it and reruns onCreate.
                Intent j = new Intent(context, GameBoosterActivity.class);
                startActivity(j);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
            case R.id.coolerLay:
                // Same two-minute rule on coolTime. For example, cooling 60 s ago puts set 60 s
                // before coolTime, so the toast shows instead of the cooler opening.
                long current1 = System.currentTimeMillis();
                long previous1 = pref.getLong("coolTime", 0);
                long time1 = TimeUnit.MINUTES.toMillis(2);
                long set1 = current1 - time1;
                if (set1 >= previous1) {
                    Intent i = new Intent(context, CoolerActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {

                    Toast.makeText(context, R.string.alreadyCooled, Toast.LENGTH_LONG).show();
                }
                break;

            // Both boost views fall through to one check on boostTime; BoostActivity opens only
            // when at least two minutes have passed since the saved time.
            case R.id.middleBoostLay:
            case R.id.boostNow:


                long current = System.currentTimeMillis();
                long previous = pref.getLong("boostTime", 0);
                long time = TimeUnit.MINUTES.toMillis(2);
                long set = current - time;
                if (set >= previous) {
                    Intent h = new Intent(context, BoostActivity.class);
                    startActivity(h);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                } else {
                    Toast.makeText(context, R.string.alreadyBoosted, Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.settingLay:
                // With a loaded interstitial, this path goes through InterstitialAdsActivity and
                // passes 3 under Utils.SaveStateOfReturnActivity. Otherwise SettingActivity opens
                // directly.
                if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                    Intent intent = new Intent(this, InterstitialAdsActivity.class);
                    intent.putExtra(Utils.SaveStateOfReturnActivity, 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Intent k = new Intent(context, SettingActivity.class);
                    startActivity(k);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Trace: the first press makes checkBack 1 and shows the toast. A second press before that
        // press's reset runs makes it 2, which sets it back to 0 and lets the system handle back.
        // Each press queues its own reset, and reaching 2 resets at once, so the count never goes
        // past 2.
        checkBack++;
        if (checkBack == 1)
            Toast.makeText(getApplicationContext(), "Press again to exit!", Toast.LENGTH_SHORT).show();
        // Reset the back-press counter after two seconds, on the thread that counts the presses
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                checkBack = 0;
            }
        }, 2000);
        if (checkBack == 2) {
            checkBack = 0;
            super.onBackPressed();
        }


    }
}
