package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.View;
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
        Intent open = shadowOf(notes.getNotification(1).contentIntent).getSavedIntent();
        assertEquals(CoolerActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Settings off cancels notification 1 and silences the alarm; on re-arms it and it posts. */
    @Test
    public void settingsSwitchStopsAndRestartsIt() {
        receive();
        View sw = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.autoDetectLay);
        sw.performClick();
        assertEquals(0, notes.size());
        receive();
        assertEquals(0, notes.size());
        sw.performClick();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertEquals(900000, shadowOf(am).getNextScheduledAlarm().getIntervalMs());
        receive();
        assertNotNull(notes.getNotification(1));
    }
}
