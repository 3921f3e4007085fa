// Stand-in for the maker's sticker library, which is not available: a small working replacement
// written from the app's callers.
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers, draws them in order, and lets the user select (touch), drag (move), and use the
 * selected sticker's corner icons. While {@link #locked} touches are ignored; while
 * {@link #saving} no frame or icons are drawn.
 */
public class StickerView extends View {
    /** While true, touches are ignored. */
    public boolean locked;
    /** While true, no frame or icons are drawn (for capturing the picture). Cleared by {@link #refresh()}. */
    public boolean saving;
    /** The stickers, drawn first to last; the last one is on top. */
    public final List<Sticker> stickers = new ArrayList<>();
    /** The selected sticker, or null. */
    public Sticker selected;
    /** The icons shown on the selected sticker. */
    public final List<StickerIcon> icons = new ArrayList<>();
    /** The icon being used by the current touch, or null. */
    public StickerIcon activeIcon;
    /** Whether the current touch is dragging {@link #selected}. */
    public boolean dragging;

    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        framePaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getSelectedSticker() {
        return selected;
    }

    public void setIcons(List<StickerIcon> newIcons) {
        icons.clear();
        if (newIcons != null) {
            icons.addAll(newIcons);
        }
        invalidate();
    }

    /**
     * Adds the sticker centred in the view (scaled down to fit when larger than the view), selects
     * it and redraws. Added before the view has a size, it is placed once the size is known.
     */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker, getWidth(), getHeight());
        } else {
            unplaced.add(sticker);
        }
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    private static void place(Sticker sticker, int viewWidth, int viewHeight) {
        float w = Math.max(1, sticker.getWidth());
        float h = Math.max(1, sticker.getHeight());
        float scale = Math.min(1f, Math.min(viewWidth / w, viewHeight / h));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker s : unplaced) {
                place(s, w, h);
            }
            unplaced.clear();
        }
    }

    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        unplaced.remove(sticker);
        if (selected == sticker) {
            selected = null;
        }
        invalidate();
    }

    /** Mirrors the sticker left to right around its centre. */
    public void flipSticker(Sticker sticker) {
        sticker.matrix.preScale(-1f, 1f, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        invalidate();
    }

    public void clearSelection() {
        selected = null;
        activeIcon = null;
        dragging = false;
        invalidate();
    }

    /** Redraws, back in editing mode ({@link #saving} cleared). */
    public void refresh() {
        saving = false;
        invalidate();
    }

    /**
     * Sets each icon's centre to its corner of the sticker. A flipped (mirrored) sticker keeps
     * its icons on the same sides of the screen.
     */
    public void placeIcons(Sticker sticker) {
        float[] c = sticker.getMappedCorners();
        boolean mirrored = sticker.isMirrored();
        for (StickerIcon icon : icons) {
            int corner = icon.position & 3;
            if (mirrored) {
                corner ^= 1;
            }
            icon.x = c[corner * 2];
            icon.y = c[corner * 2 + 1];
        }
    }

    /** The topmost sticker under the view point (x, y), or null. */
    public Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker s : stickers) {
            s.drawOnCanvas(canvas);
        }
        if (selected == null || saving || !stickers.contains(selected)) {
            return;
        }
        float[] c = selected.getMappedCorners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[6], c[7]);
        frame.lineTo(c[4], c[5]);
        frame.close();
        canvas.drawPath(frame, framePaint);
        placeIcons(selected);
        for (StickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = null;
                dragging = false;
                if (selected != null && !saving) {
                    placeIcons(selected);
                    for (StickerIcon icon : icons) {
                        if (icon.contains(x, y)) {
                            activeIcon = icon;
                            if (icon.action != null) {
                                icon.action.onActionDown(this, selected, event);
                            }
                            invalidate();
                            return true;
                        }
                    }
                }
                selected = findStickerAt(x, y);
                if (selected != null) {
                    dragging = true;
                    downMatrix.set(selected.matrix);
                    downX = x;
                    downY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null && selected != null) {
                    if (activeIcon.action != null) {
                        activeIcon.action.onActionMove(this, selected, event);
                    }
                } else if (dragging && selected != null) {
                    selected.matrix.set(downMatrix);
                    selected.matrix.postTranslate(x - downX, y - downY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeIcon != null && selected != null && activeIcon.action != null) {
                    activeIcon.action.onActionUp(this, selected, event);
                }
                activeIcon = null;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
