/*
 * Tests the settings screen. The first test posts the heat notification through
 * NotificationReceiver, then clicks the auto-detect row twice. Turning it off must save false,
 * cancel notification 1 and leave no alarm. Turning it on must save true and schedule an alarm
 * with a 900000 ms interval that fires NotificationReceiver. The other tests check that the about
 * dialog opens and closes, and that rate, more apps and feedback send view and mail intents.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Shared helper that resets the static ad before building the screen.
     */
    static SettingActivity open() {
        Utils.interstitialAd = null;
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Turning heat alerts off cancels the alert; turning them on again sets the 15-minute alarm. */
    @Test
    public void autoDetectTogglesAlertsAndAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A notification is posted first so that switching off has one to cancel.
        new NotificationReceiver().onReceive(app, new Intent());
        assertNotNull(shadowOf(nm).getNotification(1));
        SettingActivity settings = open();

        settings.findViewById(R.id.autoDetectLay).performClick();
        assertFalse(pref.getBoolean("autoDetectChk", true));
        assertNull(shadowOf(nm).getNotification(1));
        // peekNextScheduledAlarm only looks; the later getNextScheduledAlarm removes what it
        // returns.
        assertNull(alarms.peekNextScheduledAlarm());

        settings.findViewById(R.id.autoDetectLay).performClick();
        assertTrue(pref.getBoolean("autoDetectChk", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 900000 ms is 15 × 60 × 1000, the 15-minute repeat.
        assertEquals(900000, alarm.interval);
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** About opens a dialog that its OK button closes. */
    @Test
    public void aboutDialogOpensAndCloses() {
        SettingActivity settings = open();
        settings.findViewById(R.id.aboutuslay).performClick();
        // The most recently shown dialog is the one the About row opened.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());
    }

    /** Rate, more apps and feedback send their intents. */
    @Test
    public void linksSendTheirIntents() {
        SettingActivity settings = open();
        // Each intent is read right after its click, because getNextStartedActivity hands intents
        // back in the order they were started.
        settings.findViewById(R.id.RateUslay).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        settings.findViewById(R.id.moreappsLay).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        settings.findViewById(R.id.feedbackLay).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
    }
}
