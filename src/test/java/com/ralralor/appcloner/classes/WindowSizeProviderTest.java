/*
 * Robolectric tests of WindowSizeProvider. assertWindow creates the provider, opens
 * SettingActivity and lets 500 ms pass. It then checks that the decor view's window size equals
 * the real screen size times the scale, and that the gravity is CENTER. The scale comes from the
 * two application meta-data floats, or is 1 when they are absent.
 */
package com.ralralor.appcloner.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.*;
import android.view.*;
import java.time.Duration;
import net.brironor.booster.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WindowSizeProviderTest {

    private void assertWindow(float scale) {
        // The provider is set up before the activity is built, so its creation hook is in place
        // when the activity is created.
        Robolectric.setupContentProvider(WindowSizeProvider.class);
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Gives any resizing posted with a delay time to run before the layout params are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) a.getWindow().getDecorView().getLayoutParams();
        Point screen = WindowSizeProvider.getRealScreenSize(a);
        // Math.round(float) returns an int; for example, a width of 1080 at scale 0.5 must come
        // out as 540.
        assertEquals(Math.round(screen.x * scale), lp.width);
        assertEquals(Math.round(screen.y * scale), lp.height);
        assertEquals(Gravity.CENTER, lp.gravity);
    }

    /** Meta-data scales of 0.5 give every screen a centred half-size window. */
    @Test
    public void scalesWindowFromMetaData() {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putFloat("com.ralralor.appcloner.windowScaleWidth", 0.5f);
        meta.putFloat("com.ralralor.appcloner.windowScaleHeight", 0.5f);
        // The meta-data is written into the shadow package info before assertWindow creates the
        // provider, so it is present when read.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = meta;
        assertWindow(0.5f);
    }

    /** Without meta-data the window fills the real screen. */
    @Test
    public void fillsScreenWithoutMetaData() {
        // With scale 1 the expected size is the full real screen size.
        assertWindow(1f);
    }
}
