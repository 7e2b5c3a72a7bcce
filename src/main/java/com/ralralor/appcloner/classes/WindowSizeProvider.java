/*
 * Turns each created activity into a centered floating window sized as a fraction of the physical
 * screen. onInit reads the scale factors and three boolean options from the application's manifest
 * meta-data. onActivityCreated restores the activity's recorded original theme and applies dimming
 * and touch-outside closing at once. It then posts a 500 ms delayed task that sets the background,
 * centers the window and resizes it using the size from getRealScreenSize.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Activity content provider which shows activities in a centered window scaled relative to the screen size
 */
public class WindowSizeProvider extends AbstractActivityContentProvider {

    private static final String TAG = WindowSizeProvider.class.getSimpleName();

    /**
     * Fraction of the real screen width; onInit sets it and falls back to 1.0 (full width) when
     * the meta-data key is absent.
     */
    private Float mWindowScaleWidth;
    private Float mWindowScaleHeight;
    private boolean mWindowSizeShadowBorder;
    private boolean mWindowSizeDimBackground;
    private boolean mWindowSizeTouchOutsideToClose;

    public static Point getRealScreenSize(Activity activity) {
        return getRealScreenSize(activity.getWindowManager().getDefaultDisplay());
    }

    /**
     * Starts from DisplayMetrics, which can exclude system decoration, then swaps in the raw size
     * by reflection: getRawWidth/getRawHeight on API 14-16 and getRealSize on 17+. A failed
     * reflective call is swallowed and keeps the earlier values.
     */
    public static Point getRealScreenSize(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        if ((Build.VERSION.SDK_INT >= 14) && (Build.VERSION.SDK_INT < 17)) {
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ex) {
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point p = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, p);
                width = p.x;
                height = p.y;
            } catch (Exception ex) {
            }
        }

        return new Point(width, height);
    }
    
    @Override
    protected void onActivityCreated(final Activity activity) {
        try {
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            // An activity meta-data entry holding a theme resource; when present it is applied
            // before the window is configured.
            Integer originalTheme = Utils.getInteger(activityInfo.metaData, "com.ralralor.appcloner.originalTheme");
            Log.i(TAG, "onActivityCreated; originalTheme: " + originalTheme);
            if (originalTheme != null) {
                activity.setTheme(originalTheme);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        final Window window = activity.getWindow();

        // dim behind
        if (mWindowSizeDimBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Half-strength dim when enabled; otherwise the flag is cleared and the amount zeroed
            // so no dim stays from the theme.
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.0f);                
        }

        // touch outside
        try {
            // Looked up by reflection; if the call fails, it is logged and the window keeps its
            // default touch-outside behaviour.
            Method setCloseOnTouchOutsideMethod = window.getClass().getMethod("setCloseOnTouchOutside", boolean.class);
            setCloseOnTouchOutsideMethod.invoke(window, mWindowSizeTouchOutsideToClose);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        // Deferred by 500 ms so the decor view is attached and has WindowManager layout params,
        // because updateViewLayout only works on a view already added to the window manager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final View windowView = window.getDecorView();

                    // panel background (shadow border)
                    try {
                        // Resolves the platform's own "panel_background" drawable by name at
                        // runtime.
                        int panelBackground = activity.getResources().getIdentifier("panel_background", "drawable", "android");
                        if (mWindowSizeShadowBorder) {
                            window.setBackgroundDrawableResource(panelBackground);
                        }
                        else {
                            // Without the border, only a nine-patch background is removed and any
                            // other background is left in place.
                            Drawable drawable = window.getDecorView().getBackground();
                            if (drawable instanceof NinePatchDrawable) {
                                window.setBackgroundDrawable(null);
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }

                    // overlay dialog layout parameters
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) windowView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;

                    // width, height
                    Point size = getRealScreenSize(activity);
                    
                    // Example: a 1080x1920 screen with scales 0.8 and 0.5 gives
                    // Math.round(864.0)=864 wide and Math.round(960.0)=960 high.
                    int width = Math.round(size.x * mWindowScaleWidth);
                    int height = Math.round(size.y * mWindowScaleHeight);

                    Log.i(TAG, "run; width: " + width + ", height: " + height);

                    layoutParams.width = width;
                    layoutParams.height = height;

                    // Applies the new gravity and size; editing layoutParams alone does not change
                    // the window.
                    activity.getWindowManager().updateViewLayout(windowView, layoutParams);

                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }, 500L);
    }

    @Override
    protected boolean onInit(Application app) {
        try {
            // Options come from the application's meta-data, not from the activity's.
            final ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = appInfo.metaData;
            Utils.dumpBundle(bundle);

            mWindowScaleWidth = Utils.getFloat(bundle, "com.ralralor.appcloner.windowScaleWidth");
            if (mWindowScaleWidth == null) {
                mWindowScaleWidth = 1.0f;
            }

            mWindowScaleHeight = Utils.getFloat(bundle, "com.ralralor.appcloner.windowScaleHeight");
            if (mWindowScaleHeight == null) {
                mWindowScaleHeight = 1.0f;
            }

            // Each boolean option is false when its key is missing.
            mWindowSizeShadowBorder = bundle.getBoolean("com.ralralor.appcloner.windowSizeShadowBorder", false);

            mWindowSizeDimBackground = bundle.getBoolean("com.ralralor.appcloner.windowSizeDimBackground", false);

            mWindowSizeTouchOutsideToClose = bundle.getBoolean("com.ralralor.appcloner.windowSizeTouchOutsideToClose", false);

            Log.i(TAG, "onInit;"
                    + " mWindowScaleWidth: " + mWindowScaleWidth
                    + ", mWindowScaleHeight: " + mWindowScaleHeight
                    + ", mWindowSizeShadowBorder: " + mWindowSizeShadowBorder
                    + ", mWindowSizeDimBackground: " + mWindowSizeDimBackground
                    + ", mWindowSizeTouchOutsideToClose: " + mWindowSizeTouchOutsideToClose);

        } catch (Exception e) {
            Log.w(TAG, e);
        }

        // Returns true even when reading the meta-data throws, since the exception is only logged.
        return true;
    }
}
