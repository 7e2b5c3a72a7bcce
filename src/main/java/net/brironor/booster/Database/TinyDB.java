package net.brironor.booster.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Saves lists of strings in the default shared preferences, each as a JSON array.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the saved list, or an empty one when nothing is saved under key.
     */
    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // A missing key reads as "[]" and gives an empty list. On a JSON error the exception
            // is logged and the elements read so far are returned.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void putListString(String key, ArrayList<String> list) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after sees the new list.
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
