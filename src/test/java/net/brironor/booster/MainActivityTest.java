/*
 * Tests the home screen and holds helpers that other tests reuse. install() registers a fake
 * non-system package with Robolectric's package manager. setBoostTime() writes the "boostTime"
 * preference that home reads during setup. Tests check the app count and list, the switch between
 * the app list and the boosted cards around a two-minute window, and the two-press exit.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static void install(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Flags 0 leaves FLAG_SYSTEM unset, and the home test counts these apps as installed
        // non-system apps.
        info.applicationInfo.flags = 0;
        // A non-localized label gives the app its name without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void setBoostTime(long time) {
        // commit() writes synchronously, so the value is stored before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putLong("boostTime", time).commit();
    }

    /** Home counts and lists the two installed non-system apps. */
    @Test
    public void homeListsInstalledApps() {
        Utils.interstitialAd = null;
        install("com.example.one", "Game One");
        install("com.example.two", "Game Two");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("2", ((TextView) home.findViewById(R.id.noOfApps)).getText().toString());
        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out by hand makes the RecyclerView create the child rows that
        // getChildAt reads.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        String label = ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString();
        // The test does not fix the row order, so either label is accepted. The actual label is
        // the failure message.
        assertTrue(label, label.equals("Game One") || label.equals("Game Two"));
    }

    /** A boost older than two minutes offers the list; a recent one shows the boosted cards. */
    @Test
    public void boostWindowPicksCards() {
        Utils.interstitialAd = null;
        // Three minutes ago lies outside the two-minute window, so the list shows and the cards
        // stay hidden.
        setBoostTime(System.currentTimeMillis() - 3 * 60 * 1000);
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, old.findViewById(R.id.listViewLay).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.boosted_cardsLay).getVisibility());

        // A boost time of now falls inside the window and flips both views.
        setBoostTime(System.currentTimeMillis());
        MainActivity recent = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, recent.findViewById(R.id.listViewLay).getVisibility());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.boosted_cardsLay).getVisibility());
    }

    /** The first back press only warns, the second exits. */
    @Test
    public void backTwiceExits() {
        Utils.interstitialAd = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press shows the warning toast and leaves the activity open.
        home.onBackPressed();
        assertEquals("Press again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
