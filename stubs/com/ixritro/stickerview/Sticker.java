// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package com.ixritro.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Common base of every sticker: content of size {@link #getWidth()} x {@link #getHeight()} in its
 * own coordinates, placed in the view by {@link #matrix}.
 */
public abstract class Sticker {
    /** Maps sticker coordinates (0..width, 0..height) to view coordinates. */
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in sticker coordinates; {@link #drawOnCanvas} applies the matrix. */
    public abstract void draw(Canvas canvas);

    /** Draws the sticker where it stands. */
    public void drawOnCanvas(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    /** The corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] pts = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /** The axis-aligned box around the mapped corners. */
    public RectF getMappedBounds() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    /** The centre in view coordinates. */
    public PointF getMappedCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    /** True when the matrix mirrors the sticker (it was flipped an odd number of times). */
    public boolean isMirrored() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
