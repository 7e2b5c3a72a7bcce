package net.brironor.booster.Utils;

import static org.junit.Assert.*;

import net.brironor.booster.RunningItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class UtilsTest {

    /** CheckBox_Track adds an untracked position and removes a tracked one. */
    @Test
    public void checkBoxTrackToggles() {
        // check_cb is static and shared across tests, so it is emptied first.
        Utils.check_cb.clear();
        Utils.CheckBox_Track(3);
        Utils.CheckBox_Track(5);
        // Positions keep the order they were added in.
        assertEquals(Arrays.asList(3, 5), Utils.check_cb);
        Utils.CheckBox_Track(3);
        assertEquals(Collections.singletonList(5), Utils.check_cb);
    }

    /** contain matches a package ignoring case, and answers 2 for no match or an empty list. */
    @Test
    public void containMatchesIgnoringCase() {
        RunningItem item = new RunningItem();
        item.setPak("com.Example.Game");
        ArrayList<RunningItem> list = new ArrayList<>(Collections.singletonList(item));
        assertEquals(1, Utils.contain(list, "com.example.game"));
        assertEquals(2, Utils.contain(list, "com.example.other"));
        assertEquals(2, Utils.contain(new ArrayList<RunningItem>(), "com.example.game"));
    }

    /** 37 °C is 98.6 °F. */
    @Test
    public void celsiusToFahrenheit() {
        // 37 × 9 / 5 + 32 = 98.6; the delta of 0 demands the exact float.
        assertEquals(98.6f, Utils.convertIntoFahrenheit(37f), 0f);
    }
}
