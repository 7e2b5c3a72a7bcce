/*
 * Tests the game launch screen, which reads the package from the "item" extra and the label from
 * "app". installGame registers a fake app and a launcher activity for it, so the package manager
 * can resolve a launch for that package. With frames paused, the first test steps the clock to pin
 * the game start between 9.4 s and 9.5 s. The other tests check the icon shown for a package that
 * is not installed, and that Back followed by destroy stops the pending start.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Shared helper that opens the screen for a given package and label.
     */
    static LaunchActivity launch(String pkg, String label) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        i.putExtra("item", pkg).putExtra("app", label);
        return Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
    }

    static void installGame(String pkg) {
        MainActivityTest.install(pkg, "My Game");
        // A MAIN/LAUNCHER query limited to this package resolves to the made-up activity pkg +
        // ".Main", which the first test expects as the started component.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);
    }

    /** Launching a game shows its name and after 9.5 s starts the game and closes. */
    @Test
    public void launchesGameAfterAnimation() {
        Utils.interstitialAd = null;
        ShadowChoreographer.setPaused(true);
        String pkg = "com.example.game";
        installGame(pkg);

        LaunchActivity screen = launch(pkg, "My Game");
        // The label is followed by a space and more text, so only the prefix is compared.
        assertTrue(((TextView) screen.findViewById(R.id.appname)).getText().toString().startsWith("My Game "));
        // At 9400 ms nothing has started and the screen is still open. The next 100 ms, ending at
        // 9500 ms, must start the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9400));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(pkg + ".Main", started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** An unknown package shows the app's own launcher icon. */
    @Test
    public void unknownPackageShowsLauncherIcon() {
        Utils.interstitialAd = null;
        LaunchActivity screen = launch("com.example.missing", "Gone");
        ImageView icon = screen.findViewById(R.id.appicon);
        // getCreatedFromResId reports which resource built the drawable, which shows the fallback
        // came from ic_launcher.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Back during the animation closes the screen without starting the game. */
    @Test
    public void backDuringAnimationStartsNothing() {
        Utils.interstitialAd = null;
        ShadowChoreographer.setPaused(true);
        installGame("com.example.game");
        // Only "item" is set here, because the label plays no part in the Back check.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("item", "com.example.game");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        controller.get().onBackPressed();
        // The screen is torn down at 3 s. 3000 + 7000 = 10000 ms passes the 9.5 s start, which
        // must not happen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
