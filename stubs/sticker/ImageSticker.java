// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixritro.stickerview.Sticker;

/** A sticker showing a drawable at its intrinsic size. */
public class ImageSticker extends Sticker {
    public final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
