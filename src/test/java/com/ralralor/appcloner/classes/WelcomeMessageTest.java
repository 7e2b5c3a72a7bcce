/*
 * Robolectric tests of WelcomeMessage, driven through SettingActivity. Opening a screen and
 * advancing the main looper's virtual clock stands for the time a user spends on it. newProcess
 * clears the recorded dialogs and runs init again, as a fresh app start would, while what the app
 * has saved stays. Together the tests check the 2 s delay, that a later screen takes over the
 * pending dialog, and which button stops future welcomes.
 */
package com.ralralor.appcloner.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import java.time.Duration;
import net.brironor.booster.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMessageTest {
    /**
     * setup() runs create, start and resume; idleFor then moves the virtual clock forward and runs
     * any delayed posts that fall due.
     */
    private Activity open(int stayMs) {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stayMs));
        return a;
    }

    private AlertDialog dialog() {
        // Null when no dialog has been shown since the last reset.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void newProcess() {
        // Without the reset, the dialog from an earlier step would still count as the latest one.
        ShadowAlertDialog.reset();
        Application app = RuntimeEnvironment.getApplication();
        new WelcomeMessage(new CloneSettings(app)).init(app);
    }

    /** The first screen to stay 2 s shows the welcome text; after "Got it" a new process shows none. */
    @Test
    public void welcomesUntilAcknowledged() {
        open(2000);
        assertTrue(dialog().isShowing());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Welcome to Game Booster!"));
        // The neutral button is "Got it", which is meant to stop welcomes in later processes.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        newProcess();
        open(2000);
        assertNull(dialog());
    }

    /** A screen opened within 2 s takes the pending dialog; it shows once a process, after OK again. */
    @Test
    public void laterScreenTakesDialogAndOkDoesNotAcknowledge() {
        // The first screen stays 1 s, then a second opens and also stays 1 s; 2 s have passed in
        // total, yet nothing has shown.
        open(1000);
        Activity second = open(1000);
        assertNull(dialog());
        // One more second makes the second screen's 2 s complete, so the dialog appears there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The dialog's context wraps the activity, so the base context is the one compared.
        assertSame(second, ((ContextWrapper) dialog().getContext()).getBaseContext());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, a screen in the same process gets no new dialog.
        ShadowAlertDialog.reset();
        open(2000);
        assertNull(dialog());
        newProcess();
        open(2000);
        // OK did not count as acknowledged, so a new process welcomes again.
        assertNotNull(dialog());
    }
}
