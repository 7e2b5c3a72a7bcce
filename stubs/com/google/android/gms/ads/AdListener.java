// Stand-in for the ad SDK's AdListener (the SDK is not served here): only the members the app calls.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
