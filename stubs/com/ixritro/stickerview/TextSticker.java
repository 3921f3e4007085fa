// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker showing {@link #text} drawn with {@link #textPaint} in a StaticLayout aligned by
 * {@link #alignment}. Set those, then call {@link #rebuild()} so the size fits the text.
 */
public class TextSticker extends Sticker {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String text = "";
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /** The layout made by the last {@link #rebuild()}. */
    public StaticLayout layout;

    private int width;
    private int height;

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f,
                context.getResources().getDisplayMetrics()));
        rebuild();
    }

    /** Re-measures the text with the current paint and alignment; width and height then fit it. */
    public void rebuild() {
        String s = text == null ? "" : text;
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(s, textPaint));
        width = Math.max(1, textWidth);
        layout = StaticLayout.Builder.obtain(s, 0, s.length(), textPaint, width)
                .setAlignment(alignment == null ? Layout.Alignment.ALIGN_NORMAL : alignment)
                .setIncludePad(true)
                .build();
        height = Math.max(1, layout.getHeight());
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            rebuild();
        }
        layout.draw(canvas);
    }
}
