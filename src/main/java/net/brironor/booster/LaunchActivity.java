/*
 * Plays a timed splash sequence for one target app and then hands off to it. onCreate reads the
 * "item" and "app" extras, shows that app's icon and a label, and starts a banner load. It then
 * schedules every visual step on one Handler with fixed delays, all counted from creation: circle
 * grow at 100 ms, status panel at 800, spinner at 2700, pulse at 2750, label change at 3000, stop
 * at 7000 and hand-off at 9500. Later steps depend on animation fields assigned by earlier ones.
 */
package net.brironor.booster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class LaunchActivity extends Activity {

    RelativeLayout animLay, circleLay,statusLay;
    Animation growAnim,fade_out, rotateAnim, pulseAnim,circlezoom_out,circlezoom_in,fadeInAnim;
    private ImageView appicon, circle, rippleImg, loading;
    /**
     * Shared by every delayed step. Delays are measured from onCreate, not from the previous step,
     * so the order of posting in the source does not decide the order of running.
     */
    Handler handler = new Handler();
    String appnam;
    private TextView appname;
    int onStartCount = 0;
    private AdView adview;
    private InterstitialAd InterstilAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        Intent i = getIntent();

        // Final because the 9500 ms step reads it long after onCreate returns; setAppIcon uses
        // only the part before the first ':' as a package name.
        final String s = i.getStringExtra("item");
        appnam = i.getStringExtra("app");
        circle = (ImageView) findViewById(R.id.circle);
        rippleImg = (ImageView) findViewById(R.id.rippleImg);

        loading = (ImageView) findViewById(R.id.loading);
        appicon = (ImageView) findViewById(R.id.appicon);
        appname = (TextView) findViewById(R.id.appname);
        animLay = (RelativeLayout) findViewById(R.id.animLay);
        circleLay = (RelativeLayout) findViewById(R.id.circleLay);
        statusLay = (RelativeLayout) findViewById(R.id.statusLay);


        setAppIcon(s);
        // A new interstitial is requested only when the shared one exists but is not yet loaded;
        // when it is null or already loaded, nothing is requested here.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(this);
            }
        }
        appname.setTypeface(App.RobotoRegular);
        adview = (AdView) findViewById(R.id.adView);
        // The banner is switched to VISIBLE only after an ad has loaded; if loading fails, its
        // visibility stays as the layout sets it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        // Shows "<app name> <boosting text>" until the 3000 ms step replaces it.
        appname.setText(appnam + " " + getResources().getString(R.string.boosting));

        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circlezoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        circlezoom_out = AnimationUtils.loadAnimation(this, R.anim.down_from_middle);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                growAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.grow_from_middle);
                circleLay.startAnimation(growAnim);
                circleLay.setVisibility(View.VISIBLE);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation postoup = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.postoup);
                statusLay.setVisibility(View.VISIBLE);
                statusLay.startAnimation(postoup);
            }
        }, 800);
        // Posted before the 2700 and 2750 ms steps but runs after both; it swaps in the speed-up
        // text.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appname.setText(getResources().getString(R.string.speedup));
                rotateAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.rotate);
            }
        }, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.rotate);
                loading.startAnimation(rotateAnim);
            }
        }, 2700);

        // pulseAnim is first assigned here, so the 7000 ms step, which cancels it, relies on this
        // step having already run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnim = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.pulse);
                rippleImg.startAnimation(pulseAnim);
            }
        }, 2750);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler was built on the main thread with the activity, so this body already
                // runs there and runOnUiThread executes it at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both looping animations are stopped before the circle slides down.
                        // INVISIBLE rather than GONE keeps the circle's space in the layout.
                        rippleImg.clearAnimation();
                        pulseAnim.cancel();

                        loading.clearAnimation();
                        rotateAnim.cancel();
                        circlezoom_out = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.down_from_middle);
                        circleLay.startAnimation(circlezoom_out);
                        circleLay.setVisibility(View.INVISIBLE);


                    }
                });

            }
        }, 7000);

        // Last step: opens the target app and finishes this screen. Steps still pending when the
        // activity ends before this point are dropped in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fade_out = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.fade_out);
                animLay.startAnimation(fade_out);
                animLay.setVisibility(View.GONE);
                Utils.openApp(LaunchActivity.this, s);
                finish();
            }

        }, 9500);

    }

    /**
     * Resolves the icon from the package named before the first ':' in s, so "com.x.y:main" looks
     * up com.x.y. If the package manager does not know that name, this app's own launcher icon is
     * shown instead.
     */
    public void setAppIcon(String s) {
        PackageManager pm = getPackageManager();
        Drawable dr;
        try {

            dr = pm.getApplicationIcon(s.split(":")[0]);
            appicon.setImageDrawable(dr);
        } catch (PackageManager.NameNotFoundException e) {
            appicon.setImageResource(R.mipmap.ic_launcher);
        }


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
