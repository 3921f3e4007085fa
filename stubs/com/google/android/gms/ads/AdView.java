// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdView (banner view).
// No ads are loaded or shown; the view is usable in layouts and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
