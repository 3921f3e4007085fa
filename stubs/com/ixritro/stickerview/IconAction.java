// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package com.ixritro.stickerview;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;


/**
 * What a {@link StickerIcon} does when touched: {@code new IconAction(DELETE)} deletes the sticker,
 * {@code new IconAction(ZOOM_ROTATE)} scales and rotates it around its centre as the finger moves,
 * {@code new IconAction()} flips it horizontally. Other types do nothing.
 */
public class IconAction {
    public static final int DELETE = 0;
    public static final int FLIP = 1;
    public static final int ZOOM_ROTATE = 2;

    public final int type;

    // State of a scale/rotate gesture, taken on ACTION_DOWN.
    private final Matrix startMatrix = new Matrix();
    private float centerX;
    private float centerY;
    private float startDistance;
    private float startAngle;

    public IconAction(int type) {
        this.type = type;
    }

    /** The flip action. */
    public IconAction() {
        this(FLIP);
    }

    public void onActionDown(StickerView view, Sticker sticker, MotionEvent event) {
        if (type == DELETE) {
            view.removeSticker(sticker);
        } else if (type == FLIP) {
            view.flipSticker(sticker);
        } else if (type == ZOOM_ROTATE) {
            startMatrix.set(sticker.matrix);
            PointF c = sticker.getMappedCenter();
            centerX = c.x;
            centerY = c.y;
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            startDistance = (float) Math.hypot(dx, dy);
            startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
    }

    public void onActionMove(StickerView view, Sticker sticker, MotionEvent event) {
        if (type != ZOOM_ROTATE || startDistance <= 0f) {
            return;
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance <= 0f) {
            return;
        }
        float scale = distance / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle;
        sticker.matrix.set(startMatrix);
        sticker.matrix.postScale(scale, scale, centerX, centerY);
        sticker.matrix.postRotate(angle, centerX, centerY);
        view.invalidate();
    }

    public void onActionUp(StickerView view, Sticker sticker, MotionEvent event) {
    }
}
