package com.ralralor.appcloner.classes.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.TextView;

public class AlertDialogUtils {

    /**
     * The dialog's message view.
     */
    public static TextView getTextView(AlertDialog dialog) {
        return (TextView) dialog.findViewById(android.R.id.message);
    }

    /**
     * Locks the activity in its current orientation while the dialog shows, so a rotation does not
     * recreate the activity and close the dialog; the dialog's dismissal restores it.
     */
    public static void keepDialogOpenOnOrientationChange(AlertDialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity or a plain
        // context is reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Without an Activity there is no orientation to lock, so nothing changes and no dismiss
        // listener is set.
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Saved before locking, so dismissal restores the exact earlier request, whatever it was.
        final int requested = activity.getRequestedOrientation();
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This replaces any dismiss listener set on the dialog before.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                activity.setRequestedOrientation(requested);
            }
        });
    }
}
