/*
 * Smoke test that starts the app the way the launcher would. It registers the content provider,
 * builds Splash and polls the looper until Splash starts another activity. It then builds
 * MainActivity from that same intent and prints the installed-app count it shows.
 */
package net.brironor.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralralor.appcloner.classes.WindowSizeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android would (run with: mvn test -Dtest=StartApp): the manifest's provider,
 * the launcher Splash, then the home screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Registered first, as a manifest provider exists before any activity starts.
        Robolectric.setupContentProvider(WindowSizeProvider.class);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());

        Intent next = null;
        // At most 100 steps of 100 ms, which is 10 s of looper time; the loop stops at the first
        // started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("Splash opened no screen", next);
        // Built from the intent Splash sent, so MainActivity gets the same intent it would at a
        // real launch.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        String count = ((TextView) home.findViewById(R.id.noOfApps)).getText().toString();
        System.out.println("Installed apps: " + count);
        // Checked after printing, so the screen names and count show up even when this fails.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
