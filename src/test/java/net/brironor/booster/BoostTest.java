/*
 * An end-to-end Robolectric test of one boost: the home button, then BoostActivity, then
 * CleanerActivity, then back home. The interstitial is turned off and memory figures come from the
 * shadow ActivityManager. It checks the saved boostTime, the freed amount shown and that home then
 * refuses another boost.
 */
package net.brironor.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The reverse of BoostActivity's division: 1000 MB becomes 1,048,576,000 bytes, which reads
     * back as exactly 1000.
     */
    private void setAvailableMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = mb * 1048576L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Boost from home: saves boostTime, shows the MB freed, then home refuses a second boost. */
    @Test
    public void boostFromHomeShowsFreedMemory() {
        // A null interstitial skips the ad call in onCreate and sends the 4000 ms step straight to
        // CleanerActivity.
        Utils.interstitialAd = null;
        setAvailableMb(1000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.boostNow).performClick();
        Intent boost = shadowOf(home).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());

        BoostActivity boostActivity = Robolectric.buildActivity(BoostActivity.class, boost).setup().get();
        // Raised only after setup, so Utils.freemem holds 1000 while the later reading sees 1300.
        setAvailableMb(1300);
        // 4000 ms of virtual time runs all three posted steps: animations, kill and save, and
        // navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        long boostTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("boostTime", 0);
        // boostTime must come from this run, within the last minute, not a default of 0.
        assertTrue(System.currentTimeMillis() - boostTime < 60000);
        Intent cleaner = shadowOf(boostActivity).getNextStartedActivity();
        assertEquals(CleanerActivity.class.getName(), cleaner.getComponent().getClassName());
        assertTrue(boostActivity.isFinishing());

        CleanerActivity result = Robolectric.buildActivity(CleanerActivity.class, cleaner).setup().get();
        // 1300 MB available now minus the 1000 MB recorded before the boost gives "300".
        assertEquals("300", ((TextView) result.findViewById(R.id.boostedMemTxt)).getText().toString());
        result.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // A fresh home screen reads the boostTime just saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.boostNow).performClick();
        // The refused boost starts no activity and shows the alreadyBoosted toast instead.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(context.getString(R.string.alreadyBoosted), ShadowToast.getTextOfLatestToast());
    }
}
