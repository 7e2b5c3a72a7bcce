/*
 * Static helpers: a plain AlertDialog builder, number lookups in a Bundle that accept any numeric
 * type, and an info-level log dump of a Bundle for debugging.
 */
package com.ralralor.appcloner.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    public static AlertDialog.Builder getDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The number under key, or null when the key or the bundle is missing; meta-data numbers may
     * come as Integer or Float.
     */
    public static Integer getInteger(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        // Any Number is accepted and truncated, so a Float 0.5f gives 0 and 2.9f gives 2. A String
        // such as "5" is not a Number and gives null.
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    public static Float getFloat(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        // An Integer 2 gives 2.0f; a missing key, a null bundle or a non-number gives null, as in
        // getInteger.
        return value instanceof Number ? Float.valueOf(((Number) value).floatValue()) : null;
    }

    public static void dumpBundle(Bundle bundle) {
        if (bundle == null) {
            Log.i(TAG, "dumpBundle; bundle: null");
            return;
        }
        // Each value is turned to text by string concatenation, so a null value logs as "null".
        for (String key : bundle.keySet()) {
            Log.i(TAG, "dumpBundle; " + key + ": " + bundle.get(key));
        }
    }
}
