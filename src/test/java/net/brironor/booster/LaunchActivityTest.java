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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    static LaunchActivity launch(String pkg, String label) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        i.putExtra("item", pkg).putExtra("app", label);
        return Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
    }

    /** Launching a game shows its name and after 9.5 s starts the game and closes. */
    @Test
    public void launchesGameAfterAnimation() {
        Utils.interstitialAd = null;
        ShadowChoreographer.setPaused(true);
        String pkg = "com.example.game";
        MainActivityTest.install(pkg, "My Game");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);

        LaunchActivity screen = launch(pkg, "My Game");
        assertTrue(((TextView) screen.findViewById(R.id.appname)).getText().toString().startsWith("My Game "));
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
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
