/*
 * Reads the JSON asset once, when the object is built, and answers string lookups with a
 * caller-given default. If the asset is missing, empty or not valid JSON, the exception is logged
 * and the empty object stays in place, so every lookup returns its default.
 */
package com.ralralor.appcloner.classes;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Settings that ship with the app in the asset cloneSettings.json.
 */
public class CloneSettings {

    private static final String TAG = CloneSettings.class.getSimpleName();

    private JSONObject mSettings = new JSONObject();

    public CloneSettings(Context context) {
        try {
            InputStream in = context.getAssets().open("cloneSettings.json");
            try {
                // The \A delimiter makes the Scanner return the whole stream as one token. An
                // empty file makes next() throw, and that is caught below.
                mSettings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public String getString(String key, String defaultValue) {
        // A missing key gives defaultValue; a non-string value comes back as text, so 5 becomes
        // "5".
        return mSettings.optString(key, defaultValue);
    }
}
