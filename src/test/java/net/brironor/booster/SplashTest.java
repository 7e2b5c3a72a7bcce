/*
 * Robolectric tests that build Splash and move its paused main looper forward by set amounts of
 * time. They check two things: whether an alarm is scheduled, as the "autoDetectChk" preference
 * decides, and that MainActivity opens at 4600 ms unless the user backs out first.
 */
package net.brironor.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The application context and its default preferences; the tests write and read this one
     * preferences store.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    /** First run: the alarm is set, the views show, and MainActivity starts at 4600 ms. */
    @Test
    public void firstRunSetsAlarmAndOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // 900000 ms is a 15-minute repeat interval.
        assertEquals(900000L, alarms.getNextScheduledAlarm().interval);
        // The read default is false, so true here means Splash wrote the flag itself.
        assertTrue(pref.getBoolean("autoDetectChk", false));

        // The looper runs only tasks due within 4500 ms, so a start posted for 4600 ms has not run
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashDisc).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 4500 + 100 reaches 4600 ms, when the delayed start should fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** With notifications turned off no alarm is set. */
    @Test
    public void notificationsOffSetsNoAlarm() {
        // Committed before the activity is built, so Splash reads false when it is created.
        pref.edit().putBoolean("autoDetectChk", false).commit();
        Robolectric.buildActivity(Splash.class).setup();
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The read default is true, so false means the value is really stored and not just
        // missing.
        assertFalse(pref.getBoolean("autoDetectChk", true));
    }

    /** Back before 4600 ms leaves the app: MainActivity does not open afterwards. */
    @Test
    public void backDuringSplashOpensNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.get().onBackPressed();
        // Tearing the activity down after back is what should drop the pending start.
        controller.pause().stop().destroy();
        // 1000 + 5000 = 6000 ms, well past the 4600 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
