// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package com.ixritro.stickerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A round handle drawn at one corner of the selected sticker. {@link #position}: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom. Touching it runs {@link #action}.
 */
public class StickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    public final Drawable drawable;
    public final int position;
    public IconAction action;
    /** Touch and drawing radius, in pixels. */
    public float radius;
    /** Centre in view coordinates, set by the StickerView each time it places the icons. */
    public float x;
    public float y;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
        int size = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.radius = Math.max(30f, size / 2f + 8f);
        backgroundPaint.setColor(0x99000000);
    }

    /** Whether the view point (px, py) is within {@link #radius} of the icon's centre. */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, backgroundPaint);
        if (drawable != null) {
            int half = (int) (radius * 0.6f);
            drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            drawable.draw(canvas);
        }
    }
}
