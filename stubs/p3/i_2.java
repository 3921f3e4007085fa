// Stand-in for the Google Mobile Ads SDK base ad view class (obfuscated as p3.i_2).
// No ads are loaded or shown: this is a plain View that takes no height.
package p3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class i_2 extends View {
    public i_2(Context context) {
        super(context);
    }

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for this view: the stand-in loads nothing. */
    public void a(e_2 request) {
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
