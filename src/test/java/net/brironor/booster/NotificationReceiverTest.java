/*
 * Calls NotificationReceiver.onReceive directly with an empty intent and inspects the shadow
 * notification manager. With no "autoDetectChk" saved, the receiver posts notification id 1, whose
 * tap opens the cooler. With the preference saved as false, it posts nothing.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes =
            shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

    private void receive() {
        new NotificationReceiver().onReceive(ctx, new Intent());
    }

    /** With no setting saved the alarm posts notification 1, whose tap opens the cooler. */
    @Test
    public void postsHeatUpNotification() {
        receive();
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent.
        Intent open = shadowOf(notes.getNotification(1).contentIntent).getSavedIntent();
        assertEquals(CoolerActivity.class.getName(), open.getComponent().getClassName());
    }

    /** With the switch off in settings the alarm posts nothing. */
    @Test
    public void postsNothingWhenSwitchedOff() {
        // commit() stores false before the receiver runs.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("autoDetectChk", false).commit();
        receive();
        assertEquals(0, notes.size());
    }
}
