/*
 * setMask records maskResource and then either loads the drawable at once or, while the view has
 * no size, leaves that to a MaskLayoutListener; both paths end in loadDrawable and applyDrawable.
 * applyDrawable stores mask and invalidates, and dispatchDraw is the only reader of mask. A zero
 * id, or a drawable that fails to load, therefore leaves the children drawn unmasked. A second
 * setMask before layout changes the id that the pending listener will load.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.greeting.MaskLayoutListener;

/**
 * FrameLayout that shows its children only where its mask drawable is opaque. The children are
 * drawn into an offscreen layer and the mask, stretched over the whole layout, is then combined
 * with them using PorterDuff DST_IN. Without a mask the children are drawn normally.
 */
public class MaskableFrameLayout extends FrameLayout {
    /**
     * Resource id of the mask last passed to setMask; 0 means no mask.
     */
    public int maskResource;

    private Drawable mask;
    /**
     * Used only for the mask layer. DST_IN, set in both constructors, keeps each child pixel
     * scaled by the alpha of the mask pixel over it.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Uses the drawable resId as mask. Before the first layout (no size yet) the work is left to a
     * one-shot MaskLayoutListener, which loads maskResource once the layout has run.
     */
    public void setMask(int resId) {
        maskResource = resId;
        // A view that has not been laid out yet, such as one set up in onCreate, reports width and
        // height 0.
        if (getWidth() == 0 || getHeight() == 0) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new MaskLayoutListener(this, observer));
        } else {
            applyDrawable(loadDrawable(resId));
        }
    }

    /**
     * The drawable for resId, or null when resId is 0 or no such drawable exists.
     */
    public Drawable loadDrawable(int resId) {
        // 0 is never a valid resource id, so it stands for no mask and skips the lookup.
        if (resId == 0) {
            return null;
        }
        try {
            // An unknown id throws Resources.NotFoundException, which is caught below and logged.
            return ContextCompat.getDrawable(getContext(), resId);
        } catch (Exception e) {
            log("Mask drawable " + resId + " not loaded: " + e);
            return null;
        }
    }

    /**
     * Makes drawable the mask (null removes the mask) and redraws.
     */
    public void applyDrawable(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    public static void log(String message) {
        Log.d("MaskableFrameLayout", message);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable drawable = mask;
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Children go into their own layer; restoring the inner layer composites the mask onto
        // it with DST_IN, so only the parts under opaque mask pixels stay.
        int childrenLayer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        int maskLayer = canvas.saveLayer(0, 0, width, height, maskPaint);
        // Stretched to the whole layout whatever its aspect ratio: a 100 by 200 mask on a 300 by
        // 300 layout is drawn at 300 by 300.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // The mask layer must be restored first, so that DST_IN is applied to the children's layer
        // before that layer reaches the screen canvas.
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(childrenLayer);
    }
}
