/*
 * Checks the interstitial screen. It reads a return code from the extra keyed by
 * Utils.SaveStateOfReturnActivity and opens the matching screen. With an ad forced to loaded
 * through setLoadedForTest, code 3 leads to Settings once the looper runs the ad's close. With no
 * ad ready, code 1 leads to Optimize during setup itself.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.brironor.booster.Utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsActivityTest {

    /**
     * Utils.interstitialAd is static and would outlive the test, so it is cleared after each one.
     */
    @After
    public void dropAd() {
        Utils.interstitialAd = null;
    }

    /** With a loaded ad, return code 3 opens Settings once the ad closes. */
    @Test
    public void closedAdOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the shared ad object that the next line marks as loaded.
        Utils.forInterstitialshow(app);
        Utils.interstitialAd.setLoadedForTest(true);
        Intent i = new Intent(app, InterstitialAdsActivity.class).putExtra(Utils.SaveStateOfReturnActivity, 3);
        InterstitialAdsActivity ad = Robolectric.buildActivity(InterstitialAdsActivity.class, i).setup().get();
        // Idling the looper lets the ad show and close, and the close is what starts Settings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    /** With no ad ready, return code 1 opens Optimize at once instead of a blank screen. */
    @Test
    public void noAdOpensNextScreenAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.forInterstitialshow(app);
        Intent i = new Intent(app, InterstitialAdsActivity.class).putExtra(Utils.SaveStateOfReturnActivity, 1);
        InterstitialAdsActivity ad = Robolectric.buildActivity(InterstitialAdsActivity.class, i).setup().get();
        // No idle is needed here, because the next screen has already started by the end of setup.
        assertEquals(OptimizeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
