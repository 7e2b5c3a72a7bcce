/*
 * Drives the cooling flow in Robolectric with animation frames paused, so the cooler's timed steps
 * run only when the test moves the main looper clock. The first test goes from home to the cooler
 * and checks when the "coolTime" preference is saved and when the result screen opens. It then
 * opens home again and checks that a second cooling is refused with a toast. The second test
 * presses Back during cooling, destroys the activity, and checks that the delayed result screen
 * never starts.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoolerTest {

    /** Cooling from home saves coolTime at 2.5 s, opens the result at 12 s, and blocks a second cooling. */
    @Test
    public void coolThenBlockSecondCool() {
        // Clearing the shared static ad keeps it from one test out of this flow, so the started
        // intents are read straight from these screens.
        Utils.interstitialAd = null;
        // Pausing the Choreographer ties animation frames to the looper time that idleFor
        // advances.
        ShadowChoreographer.setPaused(true);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.coolerLay).performClick();
        Intent cool = shadowOf(home).getNextStartedActivity();
        assertEquals(CoolerActivity.class.getName(), cool.getComponent().getClassName());

        CoolerActivity cooler = Robolectric.buildActivity(CoolerActivity.class, cool).setup().get();
        // At 2400 ms nothing is saved yet, and the next 100 ms must save it. This pins the save
        // between 2.4 s and 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(pref.contains("coolTime"));
        // This wall-clock reading and the one after the save bracket the stored timestamp.
        long before = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long saved = pref.getLong("coolTime", 0);
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        // At 2.5 s the result screen must not have started yet.
        assertNull(shadowOf(cooler).getNextStartedActivity());
        // 2500 + 9500 = 12000 ms. By this point the result screen must have opened and the cooler
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(cooler).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cooler.isFinishing());

        // A fresh home screen reads the same default preferences. The saved coolTime makes this
        // tap show the alreadyCooled toast and start nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.coolerLay).performClick();
        assertEquals(again.getString(R.string.alreadyCooled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    /** Back during cooling returns home, and the optimize screen does not open at 12 s. */
    @Test
    public void backDuringCoolingOpensOnlyHome() {
        Utils.interstitialAd = null;
        ShadowChoreographer.setPaused(true);
        ActivityController<CoolerActivity> controller = Robolectric.buildActivity(CoolerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Back is pressed at 3000 ms, well before the 12 s result step.
        controller.get().onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the activity before 12 s lets the next idle show whether the pending start
        // was dropped.
        controller.pause().stop().destroy();
        // 3000 + 10000 = 13000 ms, which passes the 12 s mark. No further start may be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
