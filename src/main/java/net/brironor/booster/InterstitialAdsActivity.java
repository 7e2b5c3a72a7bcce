package net.brironor.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import net.brironor.booster.Utils.Utils;

/**
 * Shows the shared interstitial ad, then opens the screen picked by the caller's return code. The
 * code is read from the extra named by Utils.SaveStateOfReturnActivity: 1 opens OptimizeActivity,
 * 2 LaunchActivity, 3 SettingActivity and 4 CleanerActivity. When no loaded ad is available, the
 * routing runs at once.
 */
public class InterstitialAdsActivity extends Activity {

    Context context;

    private int val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ads);

        context = this;
        Bundle extras = getIntent().getExtras();
        // The return code is read once and used later by the close listener. CoolerActivity sends
        // 1.
        val = extras.getInt(Utils.SaveStateOfReturnActivity);

        try {
            // The next screen opens when the ad closes, or at once when no ad is ready to show.
            AdListener next = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Any code other than 1 to 4 starts nothing and leaves this activity open.
                    if (val == 1) {
                        startActivity(new Intent(InterstitialAdsActivity.this, OptimizeActivity.class));
                        finish();
                    } else if (val == 2) {
                        startActivity(new Intent(InterstitialAdsActivity.this, LaunchActivity.class));
                        finish();
                    } else if (val == 3){
                        startActivity(new Intent(InterstitialAdsActivity.this, SettingActivity.class));
                        finish();
                    }else if(val == 4){
                        startActivity(new Intent(InterstitialAdsActivity.this, CleanerActivity.class));
                        finish();

                    }
                }
            };
            if (Utils.interstitialAd != null && Utils.interstitialAd.isLoaded()) {
                Utils.interstitialAd.show();

                Utils.interstitialAd.setAdListener(next);
            } else {
                // Calling the listener directly runs the same routing without an ad.
                next.onAdClosed();
            }
        } catch (NullPointerException exception) {
            // Both exception types are caught and only logged, so in that case no next screen is
            // started.
            exception.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
