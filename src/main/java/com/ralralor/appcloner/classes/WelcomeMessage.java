/*
 * Shows an HTML welcome dialog, taken from the clone settings, over a newly created activity until
 * the user presses "Got it". Each onActivityCreated call restarts a two-second timer on a shared
 * Handler. When the timer fires, showWelcomeMessage nulls that Handler, so later activities in the
 * process are ignored. The acknowledgement is stored in the default shared preferences under a key
 * built from the message's hash.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.ralralor.appcloner.classes.util.AlertDialogUtils;

/** 
 * This provider displays a welcome message dialog until the user acknowledges it
 */
public class WelcomeMessage extends AbstractActivityContentProvider {

    private static final String TAG = WelcomeMessage.class.getSimpleName();

    /**
     * A new activity created within this delay cancels and restarts the wait, so the dialog lands
     * on the last one.
     */
    private static final int DELAY_MILLIS = 2000;

    /**
     * Set to null on the first display attempt, which limits the dialog to one attempt per
     * process.
     */
    private Handler mHandler = new Handler();

    private String mWelcomeMessageHtml;

    public WelcomeMessage(CloneSettings s) {
        mWelcomeMessageHtml = s.getString("welcomeMessageHtml", null);
        Log.i(TAG, "WelcomeMessage; mWelcomeMessageHtml: " + mWelcomeMessageHtml);
    }

    public void init(Context c) {
        // With null or empty HTML, onCreate is never called for this provider.
        if (!TextUtils.isEmpty(mWelcomeMessageHtml)) {
            onCreate();
        }
    }

    @Override
    protected void onActivityCreated(final Activity activity) {
        Log.i(TAG, "onActivityCreated; activity: " + activity);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWelcomeMessage(activity);
                }
            }, DELAY_MILLIS);
        }
    }

    private void showWelcomeMessage(Context c) {
        Log.i(TAG, "showWelcomeMessage; ");

        // only attempt to show the message once per process
        mHandler = null;
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            // The key embeds the HTML's hashCode, so a changed message gets a fresh, unset flag
            // and is shown again.
            final String key = "__welcome_message_shown_" + mWelcomeMessageHtml.hashCode();

            if (prefs.getBoolean(key, false)) {
                return;
            }

            AlertDialog.Builder builder = Utils.getDialogBuilder(c);

            // "Got it" persists the flag, while OK only closes the dialog, so the message returns
            // in the next process.
            AlertDialog dialog = builder.setMessage(Html.fromHtml(mWelcomeMessageHtml + "<br>"))
                    .setNeutralButton("Got it", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit()
                                    .putBoolean(key, true)
                                    .apply();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            AlertDialogUtils.keepDialogOpenOnOrientationChange(dialog);

            TextView textView = AlertDialogUtils.getTextView(dialog);
            // Makes links in the HTML message clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            // Failures are only logged, and because mHandler is already null no retry happens in
            // this process.
            Log.w(TAG, e);
        }
    }
}
