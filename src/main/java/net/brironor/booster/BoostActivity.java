/*
 * Runs the boost as a timed sequence on one main-thread Handler. On creation it stores the
 * available memory in the static Utils.freemem and gathers the running processes. Three posted
 * steps follow: animations at 500 ms, the kill and the saved timestamp at 3000 ms, and the move to
 * the next screen at 4000 ms. Leaving early through backlay or Back goes to MainActivity.
 * onDestroy then drops any steps still pending, so the kill, the save and the navigation do not
 * run after the user has left.
 */
package net.brironor.booster;

import android.app.ActivityManager;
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

import net.brironor.booster.Utils.Utils;

/**
 * Boost screen: records the available memory, kills background processes, saves "boostTime" and
 * moves on to CleanerActivity, through InterstitialAdsActivity when an interstitial is ready.
 */
public class BoostActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backLay;
    private ImageView rotateImg;
    private TextView appTitle, boostingTxt;
    private AdView adview;
    /**
     * Created when the activity is constructed on the main thread, so every posted step runs on
     * the UI thread. Using one handler lets onDestroy cancel all three steps together.
     */
    Handler handler = new Handler();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is kept for the 3000 ms step.
        editor = pref.edit();

        backLay = (RelativeLayout) findViewById(R.id.backlay);
        rotateImg = (ImageView) findViewById(R.id.rotateImg);
        appTitle = (TextView) findViewById(R.id.textView8);
        boostingTxt = (TextView) findViewById(R.id.boostingTxt);

        // An interstitial that exists but has not loaded is handed to Utils.forInterstitialshow
        // now, about 4 s before the final step checks isLoaded again. A null ad skips this
        // entirely.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                Utils.forInterstitialshow(context);
            }
        }

        appTitle.setTypeface(App.RobotoRegular);
        boostingTxt.setTypeface(App.RobotoRegular);

        // The available MB before the boost, which Utils.boosted_RAM subtracts afterwards.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memInfo);
        // 1048576 is 1024 × 1024 bytes. Integer division drops the remainder, so 1,610,612,736
        // bytes gives 1536.
        Utils.freemem = memInfo.availMem / 1048576L;

        // getVersion selects how running processes are read, as on the home screen.
        Utils.getVersion();
        // versionkitKAT is a static flag set by getVersion, so getVersion must run first.
        if (!Utils.versionkitKAT) {
            Utils.getProcess(this);
        } else {
            Utils.kitkat_runningprocess(this);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
                // The text is made visible before its animation starts; otherwise the upward
                // animation would play on a hidden view.
                boostingTxt.setVisibility(View.VISIBLE);
                boostingTxt.startAnimation(posToUpwardAnim);
                rotateImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
            }
        }, 500);

        // At 3000 ms the processes found meanwhile are killed and the boost time saved.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // commit() writes synchronously, so boostTime is on disk before the 4000 ms step
                // leaves this screen.
                Utils.boostmobile(context);
                editor.putLong("boostTime", System.currentTimeMillis());
                editor.commit();
            }
        }, 3000);

        // Value 4 tells InterstitialAdsActivity to open CleanerActivity once the ad closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at 4000 ms, so an ad that finished loading during the sequence is
                // still used.
                if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                    Intent intent = new Intent(context, InterstitialAdsActivity.class);
                    intent.putExtra(Utils.SaveStateOfReturnActivity, 4);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, CleanerActivity.class));
                }
                // Applies only because it follows a startActivity call in the same step.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Finishing keeps Back on the next screen from coming back to this finished
                // sequence.
                finish();
            }
        }, 4000);

        backLay.setOnClickListener(this);

        adview = (AdView) findViewById(R.id.banner_ad);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is shown only after an ad loads; if loading fails, it keeps its
                // layout visibility.
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backlay) {
            back();
        }
    }

    /**
     * Leaving before 3000 ms means the kill and the boostTime save never happen, because onDestroy
     * clears them.
     */
    public void back() {
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback. Without this, the 4000 ms step would still
        // open another screen after the user had gone back.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
