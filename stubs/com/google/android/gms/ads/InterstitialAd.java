// Stand-in for the ad SDK's InterstitialAd (the SDK is not served here). There is no ad server:
// loadAd never loads one. Only a test marks it loaded (setLoadedForTest); show() of a loaded ad
// then closes it on the next turn of the main loop, since callers set the listener after show().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // An interstitial shows once.
        loaded = false;
        // The real SDK calls onAdClosed only when the user dismisses the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
