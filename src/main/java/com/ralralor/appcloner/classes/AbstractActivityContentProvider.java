/*
 * A content provider that stores and serves no data; it is used only to run a subclass hook
 * whenever an activity is created. In onCreate it finds the Application, either from its own
 * context or by reflection. It then asks onInit whether to go on, and if so registers lifecycle
 * callbacks that pass only the created event to the abstract onActivityCreated. Every query and
 * write method returns null or 0.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * A content provider that serves no data: it only hooks the creation of each activity of the
 * running application.
 */
public abstract class AbstractActivityContentProvider extends ContentProvider {

    private static final String TAG = AbstractActivityContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        // This can be null when reflection fails; then no callbacks are registered, but the
        // provider still reports a successful start.
        Application app = getApplication();
        // Because of the short-circuit, onInit is not called at all when no Application was found.
        if (app != null && onInit(app)) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Only the activity is passed on, not savedInstanceState. Activities created
                    // before registration are never reported.
                    AbstractActivityContentProvider.this.onActivityCreated(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // Returns true even when nothing was registered, so the provider counts as started in
        // either case.
        return true;
    }

    /**
     * The application of the attached provider or, for one created in code, the running one.
     */
    private Application getApplication() {
        // A provider attached by the system has a context; one built with new has none until it is
        // attached, which is why there is a fallback below.
        Context context = getContext();
        if (context != null) {
            return (Application) context.getApplicationContext();
        }
        // Reaches the running Application through the hidden ActivityThread API. Any failure, such
        // as a missing class or method or denied access, is logged, and null is returned.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * Called before the callbacks are registered; they are only registered when it returns true.
     */
    protected boolean onInit(Application app) {
        // The default lets registration always happen; a subclass returns false to leave
        // activities unhooked.
        return true;
    }

    protected abstract void onActivityCreated(Activity activity);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No rows are served; write methods below report 0 rows affected.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
