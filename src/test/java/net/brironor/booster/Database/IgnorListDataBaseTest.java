/*
 * Tests the ignore-list database on Robolectric's application context. Inserts must return rising
 * row ids, and a duplicate insert must return -1. Both list getters must keep insert order, and
 * rows can be removed by package name or by row id. The second test links the table to
 * Utils.getinstalledapps, which must leave an ignored package out of its static lists.
 */
package net.brironor.booster.Database;

import static org.junit.Assert.*;

import android.app.Application;

import net.brironor.booster.MainActivityTest;
import net.brironor.booster.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IgnorListDataBaseTest {

    /** A package is stored once, listed, and removed by name or by row id. */
    @Test
    public void insertListDelete() {
        IgnorList_DataBase db = new IgnorList_DataBase(RuntimeEnvironment.getApplication());
        long first = db.insertPak("com.example.a");
        long second = db.insertPak("com.example.b");
        assertTrue(first > 0 && second > first);
        // Inserting the same package again gives -1 and adds no row, so the list below still has
        // two entries.
        assertEquals(-1, db.insertPak("com.example.a"));
        assertEquals(Arrays.asList("com.example.a", "com.example.b"), db.getPakgListpkg());
        assertEquals("com.example.b", db.getPakgList().get(1).getPak());

        assertEquals(1, db.deletePak("com.example.a"));
        // This delete uses the row id returned by the second insert. Each delete reports one row,
        // and deleting a name that is already gone reports 0.
        assertEquals(1, db.deletePak((int) second));
        assertEquals(Collections.emptyList(), db.getPakgListpkg());
        assertEquals(0, db.deletePak("com.example.a"));
    }

    /** Installed apps leave out an ignored package and keep the others. */
    @Test
    public void installedAppsSkipIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityTest.install("com.example.kept", "Kept");
        MainActivityTest.install("com.example.ignored", "Ignored");
        new IgnorList_DataBase(app).insertPak("com.example.ignored");
        // This fills the static AppPackageList and applicationName. The test checks their contents
        // and that both lists have the same size.
        Utils.getinstalledapps(app);
        assertTrue(Utils.AppPackageList.contains("com.example.kept"));
        assertFalse(Utils.AppPackageList.contains("com.example.ignored"));
        assertEquals(Utils.AppPackageList.size(), Utils.applicationName.size());
    }
}
