/*
 * Plays a timed cooling animation and then moves on to the next screen. onCreate binds the views,
 * loads two banner ads and posts runnables to one Handler at fixed delays from 300 ms to 12000 ms,
 * each one revealing or animating a layout. At 2500 ms it also stores the current time under
 * "coolTime" in the default shared preferences. At 12000 ms it opens InterstitialAdsActivity with
 * return code 1 when the shared interstitial is loaded, and OptimizeActivity otherwise. Back
 * navigation returns to MainActivity, and onDestroy empties the Handler queue so no queued step
 * fires after the screen is gone.
 */
package net.brironor.booster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.brironor.booster.Utils.Utils;

public class CoolerActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout innerAnimLay, mobileLay, coolerLay, centerFanLay, backLay;
    Animation rotateAnim, fadeInAnim, pulseAnim, bottomtoFixdAnim, fadeOutAnim, fadeInCoolerAnim, growAnim;
    ImageView fanImg, snowImg;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the UI
     * thread; onDestroy removes all of them.
     */
    Handler handler;
    TextView coolingTxt, ScanningDesTxt, scanText, appTitle;
    private AdView adview;
    private InterstitialAd InterstilAds;
    private AdView adview1;

    /**
     * Default shared preferences, written only by the 2500 ms step through editor.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler);

        handler = new Handler();
        context = this;

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();


        snowImg = (ImageView) findViewById(R.id.snowImg);
        fanImg = (ImageView) findViewById(R.id.fanImg);

        centerFanLay = (RelativeLayout) findViewById(R.id.centerFanLay);
        mobileLay = (RelativeLayout) findViewById(R.id.mobileLay);
        coolerLay = (RelativeLayout) findViewById(R.id.coolerLay);
        innerAnimLay = (RelativeLayout) findViewById(R.id.innerLay);
        backLay = (RelativeLayout) findViewById(R.id.backlay);

        scanText = (TextView) findViewById(R.id.ScanningTxt);
        coolingTxt = (TextView) findViewById(R.id.coolingTxt);
        ScanningDesTxt = (TextView) findViewById(R.id.ScanningDesTxt);
        appTitle = (TextView) findViewById(R.id.textView8);

        // A request goes through Utils.forInterstitialshow only when the shared interstitial
        // exists but has not loaded yet; its result is kept in InterstilAds. When
        // Utils.interstitialAd is null, nothing is requested here.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(context);
            }
        }

        appTitle.setTypeface(App.RobotoRegular);
        scanText.setTypeface(App.RobotoRegular);
        coolingTxt.setTypeface(App.RobotoRegular);
        ScanningDesTxt.setTypeface(App.RobotoRegular);

        /* load animation */
        pulseAnim = AnimationUtils.loadAnimation(context, R.anim.pulse);
        bottomtoFixdAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtofix_position);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

        // Step at 500 ms: the scanning label becomes visible and slides upward.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
                scanText.setVisibility(View.VISIBLE);
                scanText.startAnimation(posToUpwardAnim);

            }
        }, 500);

        // Step at 2500 ms: the label switches to the CPU scanning text, the description fades in,
        // and the time of this cooling run is saved.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanText.setText(getResources().getString(R.string.Scanning_cpu));

                fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                ScanningDesTxt.setVisibility(View.VISIBLE);
                ScanningDesTxt.startAnimation(fadeInAnim);

                // Epoch milliseconds when this step runs, not when the screen opened; for example,
                // a screen opened at t ms saves about t + 2500.
                long time1 = System.currentTimeMillis();

                editor.putLong("coolTime", time1);

                // commit writes synchronously on the UI thread, so the value is stored before the
                // later steps run.
                editor.commit();

            }
        }, 2500);

        backLay.setOnClickListener(this);

        adview = (AdView) findViewById(R.id.banner_ad);
        // The banner becomes visible only after an ad has loaded, so a failed load leaves it as
        // the layout declares it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());

        adview1 = (AdView) findViewById(R.id.banner_ad1);
        adview1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview1.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview1.loadAd(new AdRequest.Builder().build());

        // Every delay counts from the moment onCreate posts it, not from the previous step. This
        // 300 ms step therefore runs first, even though it is posted after the 500 ms and 2500 ms
        // steps.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The Handler already runs this on the UI thread, so runOnUiThread executes the
                // inner runnable at once rather than queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        innerAnimLay.startAnimation(bottomtoFixdAnim);
                    }
                });


            }
        }, 300);

        // Step at 5500 ms: the phone layout fades out and is then removed from the layout with
        // GONE.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        fadeOutAnim = AnimationUtils.loadAnimation(CoolerActivity.this, R.anim.fade_out);

                        mobileLay.startAnimation(fadeOutAnim);

                        mobileLay.setVisibility(View.GONE);
                    }
                });
            }
        }, 5500);

        // Step at 6000 ms, 500 ms after the phone layout goes: the cooler layout fades in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        fadeInAnim = AnimationUtils.loadAnimation(CoolerActivity.this, R.anim.fade_in);
                        coolerLay.startAnimation(fadeInAnim);

                        coolerLay.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 6000);

        // Step at 7000 ms: the central fan layout grows from the middle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        growAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                        centerFanLay.startAnimation(growAnim);

                        centerFanLay.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 7000);

        // Step at 7500 ms: the cooling label fades in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        fadeInAnim = AnimationUtils.loadAnimation(CoolerActivity.this, R.anim.fade_in);
                        coolingTxt.startAnimation(fadeInAnim);

                        coolingTxt.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 7500);


        // Step at 8000 ms: the fan starts its rotation animation and the snow image fades in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {



                        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
                        fanImg.startAnimation(rotateAnim);

                        fadeInCoolerAnim = AnimationUtils.loadAnimation(CoolerActivity.this, R.anim.fade_in_cooler);
                        snowImg.startAnimation(fadeInCoolerAnim);

                        snowImg.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 8000);


        // Final step at 12000 ms, about four seconds after the last animation starts. Both
        // branches finish this activity, so Back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //Add Interstitial
                        if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {

                            Intent intent = new Intent(context, InterstitialAdsActivity.class);
                            // InterstitialAdsActivity maps return code 1 to OptimizeActivity, so
                            // both branches end on the same screen.
                            intent.putExtra(Utils.SaveStateOfReturnActivity, 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();

                        } else {
                            startActivity(new Intent(context, OptimizeActivity.class));
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();

                        }
                    }
                });

            }
        }, 12000);

    }

    @Override
    public void onClick(View v) {

        // Only the back layout is registered with this listener, so any other id does nothing.
        switch (v.getId()) {


            case R.id.backlay:
                back();
                break;

        }

    }

    /**
     * Returns to MainActivity and finishes this screen; the steps still queued are dropped in
     * onDestroy.
     */
    public void back() {
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    /**
     * back() starts MainActivity and finishes this screen before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so the 12000 ms navigation cannot start a
        // screen after the user has left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
