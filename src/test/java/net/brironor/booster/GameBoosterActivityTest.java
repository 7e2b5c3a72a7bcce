/*
 * Exercises the game grid, which takes package names from the TinyDB list "Games" and labels from
 * the package manager. Setup installs two fake apps, saves both names, and opens the activity. The
 * helpers tap, long-press, or read the tick box of a grid child. Tests cover listing, removing
 * ticked games with the fab, launching by tap, and toggling in selection mode. Two tests scroll a
 * 40-item grid to check that taps and ticks follow the adapter position, not the reused child
 * view.
 */
package net.brironor.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import java.util.*;
import net.brironor.booster.Database.TinyDB;
import net.brironor.booster.Utils.Utils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private GameBoosterActivity act;
    private GridView grid;

    /**
     * Each label is the package name without its first six characters, so "com.a.one" is labelled
     * "one".
     */
    static void install(String... pkgs) {
        for (String p : pkgs) MainActivityTest.install(p, p.substring(6));
    }

    @Before
    public void open() {
        install("com.a.one", "com.b.two");
        // The list is saved before the activity is built, because the grid reads "Games" during
        // setup.
        new TinyDB(ctx).putListString("Games", new ArrayList<>(Arrays.asList("com.a.one", "com.b.two")));
        Utils.interstitialAd = null;
        act = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        grid = act.findViewById(R.id.grid);
    }

    private CheckBox check(int i) {
        // The argument is a child index, not an adapter position. After scrolling, child 0 is the
        // first visible row.
        return grid.getChildAt(i).findViewById(R.id.check);
    }

    private void tap(int i) {
        // The adapter position becomes a child index by subtracting the first visible position,
        // while the position itself is passed as position and id. For example, position 31 with 30
        // first visible hits child 1.
        grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
    }

    private void longPress(int i) {
        // Unlike tap, this passes i straight through as a child index, so it fits only an
        // unscrolled grid.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(i), i, i);
    }

    /**
     * These 40 names are never installed. The scrolled-tap test expects each game's label to equal
     * its package name.
     */
    private void openManyGames() {
        ArrayList<String> many = new ArrayList<>();
        for (int i = 0; i < 40; i++) many.add("com.app.n" + i);
        new TinyDB(ctx).putListString("Games", many);
        // The activity is rebuilt because the grid from open() read only the two-game list.
        act = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        grid = act.findViewById(R.id.grid);
    }

    /** Both saved games show; a long-pressed one is ticked and the fab removes it from grid and store. */
    @Test
    public void showsSelectsAndRemovesGames() {
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("one", ((TextView) grid.getChildAt(0).findViewById(R.id.textview)).getText().toString());
        assertEquals("two", ((TextView) grid.getChildAt(1).findViewById(R.id.textview)).getText().toString());
        longPress(0);
        assertTrue(check(0).isChecked());
        assertEquals(View.VISIBLE, check(0).getVisibility());
        // While a game is ticked, the fab removes the ticked games instead of opening the picker.
        act.findViewById(R.id.fab).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("com.b.two"), new TinyDB(ctx).getListString("Games"));
    }

    /** A tap in normal mode starts LaunchActivity with the game's package and label. */
    @Test
    public void tapLaunchesGame() {
        tap(1);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.b.two", next.getStringExtra("item"));
        assertEquals("two", next.getStringExtra("app"));
    }

    /** In selection mode taps toggle ticks; unticking the last makes the fab open ListApps again. */
    @Test
    public void selectionModeTapsToggleAndEnd() {
        longPress(0);
        tap(1);
        assertTrue(check(1).isChecked());
        assertNull(shadowOf(act).getNextStartedActivity());
        tap(1);
        tap(0);
        // Each tap in selection mode flips a tick. Position 1 goes on and then off, and position
        // 0, ticked by the long press, goes off.
        assertFalse(check(0).isChecked() || check(1).isChecked());
        // With nothing ticked, the fab opens ListApps again.
        act.findViewById(R.id.fab).performClick();
        assertEquals(ListApps.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** In a scrolled grid a tap launches the game tapped, with its own label. */
    @Test
    public void scrolledGridTapLaunchesTappedGame() {
        openManyGames();
        grid.setSelection(30);
        // setSelection takes effect only after layout, which runs when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the second visible row, which must lie past position 1. That way, launching by
        // child index instead of by position would pick the wrong game and fail.
        int pos = grid.getFirstVisiblePosition() + 1;
        assertTrue(pos > 1);
        tap(pos);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("com.app.n" + pos, next.getStringExtra("item"));
        assertEquals("com.app.n" + pos, next.getStringExtra("app"));
    }

    /** A tick stays with its game when the grid scrolls away and back. */
    @Test
    public void tickFollowsGameWhenScrolled() {
        openManyGames();
        longPress(0);
        for (int row : new int[] {12, 30}) {
            grid.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
            // The rows now on screen reuse views, and none of them may show the tick that belongs
            // to position 0.
            for (int i = 0; i < grid.getChildCount(); i++) assertFalse(check(i).isChecked());
        }
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check(0).isChecked());
    }
}
