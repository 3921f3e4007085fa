// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.BaseAdView.
// No ads are loaded or shown: this is a plain View that takes no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseAdView extends View {
    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for this view: the stand-in loads nothing. */
    public void loadAd(AdRequest request) {
    }

    /**
     * No ad is drawn, so the view asks for no height under wrap_content (a plain View would take
     * all the room it is offered). An exact height from the layout is still honoured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
