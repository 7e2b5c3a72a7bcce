// Stand-in for the ad SDK's native express view (the SDK is not served here): like the banner
// stand-in, it loads nothing and stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
