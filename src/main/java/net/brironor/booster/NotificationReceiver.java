/*
 * On each broadcast it reads "autoDetectChk" (on by default) and stops if the switch is off.
 * Otherwise it makes sure the notification channel exists and posts notification id 1, which opens
 * CoolerActivity when tapped. The fixed id means a new broadcast replaces the shown notification
 * instead of adding a second one.
 */
package net.brironor.booster;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the 15-minute heat-up alarm and, while "autoDetectChk" is on, posts notification 1,
 * whose tap opens the cooler.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Used both to create the channel and to build the notification; the two must match or the
     * notification has no channel on API 26 and later.
     */
    private static final String CHANNEL_ID = "heatUp";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Settings "off" cancels notification 1 but leaves the alarm, so the switch is read here.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoDetectChk", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a duplicate, so doing it on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent cooler = new Intent(context, CoolerActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver context, not from an
        // activity.
        cooler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags, so every broadcast gets the same PendingIntent for this
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, cooler, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.heat_up_title))
                .setContentText(context.getString(R.string.heat_up_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // setAutoCancel removes the notification when it is tapped; id 1 replaces any earlier one.
        manager.notify(1, builder.build());
    }
}
