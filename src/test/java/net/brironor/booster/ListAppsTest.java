/*
 * Tests the app picker reached from the game grid's fab. open() installs the apps, seeds "Games",
 * clears the static tick list Utils.check_cb, and follows the fab's intent into ListApps. It keeps
 * that intent so the picker's result can be fed back to the grid. tap() sends a real down and up
 * touch to the centre of a row and returns the row's tick state.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import java.util.*;
import net.brironor.booster.Database.TinyDB;
import net.brironor.booster.Utils.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ListAppsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private GameBoosterActivity game;
    private Intent toList;
    private ListApps list;

    private void open(List<String> saved, String... pkgs) {
        GameBoosterActivityTest.install(pkgs);
        new TinyDB(ctx).putListString("Games", new ArrayList<>(saved));
        // check_cb is static, so ticks from an earlier test would carry over without this clear.
        Utils.check_cb.clear();
        Utils.interstitialAd = null;
        game = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        game.findViewById(R.id.fab).performClick();
        toList = shadowOf(game).getNextStartedActivity();
        list = Robolectric.buildActivity(ListApps.class, toList).setup().get();
    }

    private boolean tap(int pos) {
        RecyclerView rw = list.findViewById(R.id.recyclerview);
        View row = rw.getChildAt(pos);
        // These are the centre coordinates of the row. The row's x and y are relative to the
        // RecyclerView, which is the view receiving the events.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up event 50 ms after the down at the same spot completes the tap.
        rw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return ((CheckBox) row.findViewById(R.id.checkbox)).isChecked();
    }

    /** A tapped app is ticked, saved to "Games", returned as result and shown in the grid. */
    @Test
    public void picksGame() {
        List<String> one = Arrays.asList("com.a.one");
        open(Collections.<String>emptyList(), "com.a.one");
        assertTrue(tap(0));
        list.findViewById(R.id.fablist).performClick();
        assertEquals(one, new TinyDB(ctx).getListString("Games"));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(one, result.getStringArrayListExtra("games"));
        // Hands the picker's result to the grid as a returned activity result. That is what makes
        // the grid grow to one item.
        shadowOf(game).receiveResult(toList, Activity.RESULT_OK, result);
        assertEquals(1, ((GridView) game.findViewById(R.id.grid)).getAdapter().getCount());
    }

    /** A second tap unticks an app, so it is not added; a saved game is not added twice. */
    @Test
    public void untickedAndSavedAppsAreNotAdded() {
        // "com.a.one" is both installed and already saved, so ticking it must not add it a second
        // time.
        open(Arrays.asList("com.a.one"), "com.a.one", "com.b.two");
        tap(0);
        tap(1);
        // A second tap on the same row clears its tick, so that app must not be added.
        assertFalse(tap(1));
        list.findViewById(R.id.fablist).performClick();
        assertEquals(Arrays.asList("com.a.one"), new TinyDB(ctx).getListString("Games"));
    }
}
