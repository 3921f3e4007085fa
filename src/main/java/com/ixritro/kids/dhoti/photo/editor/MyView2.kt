/*
 * Provides a finger-drawing View that paints touch strokes into an offscreen ARGB bitmap and
 * copies that bitmap to the screen on each draw. onSizeChanged must run before onDraw, because it
 * creates the bitmap and the canvas field that every draw step uses. onTouchEvent turns touch
 * points into smoothed paths. Then, depending on the shared Draw2Activity.currentStyle value, it
 * draws them with a core paint and a halo paint and steps the halo color through mColors. The
 * setup methods replace mainPaint or blurPaint with new Paint objects, and the next touch or draw
 * picks them up because both fields are read afresh each time.
 */
package com.ixritro.kids.dhoti.photo.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.MaskFilter
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class MyView2(context: Context, attr: AttributeSet?) : View(context, attr) {
    /**
     * Index into mColors of the current halo color; it stays in 0..6 because each color step wraps
     * it after the last entry.
     */
    var count = 0
    /**
     * Incremented on every ACTION_MOVE, including moves too small to extend the path.
     */
    var count2 = 0
    /**
     * Last touch point added to the paths. Moves under 4 pixels leave it unchanged, so small moves
     * add up until one passes the threshold.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Offscreen drawing surface; null until onSizeChanged, and onDraw throws if it runs before
     * that.
     */
    private var bitmap: Bitmap? = null
    /**
     * Draws into bitmap, so anything drawn through it stays across frames until the view is
     * resized.
     */
    @JvmField var canvas: Canvas? = null
    var mainContext: Context = context

    /**
     * Seven entries with red at both ends, so when count wraps from 6 to 0, two red segments come
     * in a row.
     */
    private var mColors: IntArray = intArrayOf(
        Color.RED,
        Color.MAGENTA,
        Color.BLUE,
        Color.CYAN,
        Color.GREEN,
        Color.YELLOW,
        Color.RED
    )

    /**
     * Core stroke paint. The setup methods below reassign it, and onTouchEvent uses whatever
     * object the field holds when it runs.
     */
    @JvmField var mainPaint: Paint = Paint()

    /**
     * Halo paint; its color changes on each accepted move in styles 0 to 3 and 5 to 8.
     */
    @JvmField var blurPaint: Paint = Paint()

    /**
     * Light from (1,1,1), ambient 0.4, specular 6, blur radius 3.5; both emboss setup methods
     * share this one instance.
     */
    private var embossFilter: EmbossMaskFilter = EmbossMaskFilter(floatArrayOf(1f, 1f, 1f), 0.4f, 6f, 3.5f)

    @JvmField var mBlur: MaskFilter? = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)

    /**
     * Path for the core stroke. In styles 0 to 3, 7 and 8 it keeps growing for the whole touch, so
     * each draw repaints the full stroke so far.
     */
    private var mainPath = Path()

    /**
     * Path for the halo. In styles 1 and 3 it is reset after every accepted move, so it holds only
     * the latest segment.
     */
    private var blurPath = Path()

    private var bitmapPaint = Paint(Paint.DITHER_FLAG)

    init {
        mainPaint = Paint()
        mainPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 5F
            setColor(Color.WHITE)
        }

        blurPaint = Paint()
        blurPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Only this bitmap goes to the screen canvas. The paths below are drawn into the offscreen
        // bitmap through this.canvas, so they appear on the next frame.
        canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint);
        // For currentStyle 4 or 6 nothing is drawn into the bitmap here. Each branch must draw in
        // the same order as the matching branches in onTouchEvent.
        when(Draw2Activity.currentStyle) {
            // Halo first, then the core over it, using the whole mainPath for both.
            0,2 -> {
                this.canvas!!.drawPath(mainPath, blurPaint);
                this.canvas!!.drawPath(mainPath, mainPaint);
            }
            // The halo uses blurPath, which in these styles holds only the latest segment.
            1,3 -> {
                this.canvas!!.drawPath(blurPath, blurPaint);
                this.canvas!!.drawPath(mainPath, mainPaint);
            }
            // Core first, then the halo over it.
            5,7,8 -> {
                this.canvas!!.drawPath(mainPath, mainPaint);
                this.canvas!!.drawPath(mainPath, blurPaint);
            }
        }


    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {

                // Start a new stroke: both paths restart at the touch point, dropping anything
                // left from a touch that got no ACTION_UP.
                mainPath.reset()
                blurPath.reset()

                mainPath.moveTo(touchX, touchY)
                blurPath.moveTo(touchX, touchY)
                lastX = touchX
                lastY = touchY
            }

            MotionEvent.ACTION_MOVE -> {
                count2++
                val dx = abs((touchX - lastX))
                val dy = abs((touchY - lastY))
                // Moves under 4 pixels on both axes are ignored. For example, from (10,10) to
                // (12,13) nothing changes, and lastX/lastY stay put, so the next event is measured
                // from (10,10) again.
                if ((dx >= 4) || (dy >= 4)) {
                    // Curve with the previous point as control and the midpoint as end. Last
                    // (10,10) and touch (20,14) give quadTo(10,10,15,12), which smooths the stroke
                    // between samples.
                    mainPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2)
                    blurPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2)
                    // lastX/lastY are updated before the branches below, so from here on they
                    // equal the touch point.
                    lastX = touchX
                    lastY = touchY

                    // Styles 2 and 3 break mainPath into pieces here; the other styles extend it
                    // with a straight line from the midpoint to the touch point.
                    when(Draw2Activity.currentStyle) {
                        2 -> mainPath.moveTo(lastX - touchX, lastY - touchY);
                        // Style 3 leaves a zero-length segment at the new point and restarts
                        // blurPath there.
                        3 -> {
                            mainPath.moveTo(lastX, lastY);
                            mainPath.lineTo(lastX, lastY)
                            blurPath.moveTo(lastX, lastY)
                        }
                        else -> mainPath.lineTo(lastX, lastY)
                    }
                    blurPath.lineTo(lastX, lastY);
                    // Style 4 and any value not listed match no branch, so the path grows but
                    // nothing is drawn during the move.
                    when(Draw2Activity.currentStyle) {
                        // The whole accumulated mainPath is repainted with the next halo color, so
                        // the halo of the full stroke so far takes on that color.
                        0,2 -> {
                            canvas!!.drawPath(mainPath, blurPaint);
                            canvas!!.drawPath(mainPath, mainPaint);
                            // Cycle through the seven colors: with count 6 the test 6 < 6 fails
                            // and count returns to 0; otherwise it goes up by one.
                            if (count < mColors.size - 1) {
                                count += 1
                            } else {
                                count = 0
                            }
                            blurPaint?.setColor(mColors[count]);
                            // Puts the blur back after initEmbossPaint or a plain stroke paint
                            // removed it, so from the next move on the halo is blurred.
                            blurPaint.setMaskFilter(BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
                            // Begins a new subpath at the current point, so the next quadTo starts
                            // from here.
                            mainPath?.moveTo(lastX, lastY);
                        }
                        1,3 -> {
                            // blurPath holds only the segment since the last move, so each
                            // segment's halo keeps its own color.
                            canvas!!.drawPath(blurPath, blurPaint);
                            canvas!!.drawPath(mainPath, mainPaint);
                            if (count < mColors.size - 1) {
                                count += 1
                            } else {
                                count = 0
                            }
                            blurPaint?.setColor(mColors[count]);
                            blurPaint.setMaskFilter(BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
                            if(Draw2Activity.currentStyle == 3)
                                mainPath?.moveTo(lastX, lastY);
                            // Restart the halo path at the current point so the next segment is
                            // drawn alone.
                            blurPath?.reset();
                            blurPath?.moveTo(lastX, lastY);
                        }
                        // Core then halo, and mainPath is reset afterwards, so each segment is
                        // drawn once in one color. The mask filter is left as it is, so an emboss
                        // set earlier stays.
                        5,6 -> {
                            canvas!!.drawPath(mainPath, mainPaint);
                            canvas!!.drawPath(mainPath, blurPaint);
                            if (count < mColors.size - 1) {
                                count += 1
                            } else {
                                count = 0
                            }
                            blurPaint?.setColor(mColors[count]);
                            mainPath?.reset();
                            mainPath?.moveTo(lastX, lastY);
                        }
                        // Both paints take the new color and mainPath is not reset, so the whole
                        // stroke is redrawn in that color on each move.
                        7,8 -> {
                            canvas!!.drawPath(mainPath, mainPaint);
                            canvas!!.drawPath(mainPath, blurPaint);
                            if (count < mColors.size - 1) {
                                count += 1
                            } else {
                                count = 0
                            }
                            mainPaint?.setColor(mColors[count]);
                            blurPaint?.setColor(mColors[count]);
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {

                // Closes the stroke at the last accepted point; a final move under 4 pixels is
                // therefore not added.
                mainPath.lineTo(lastX, lastY)
                blurPath.lineTo(lastX, lastY);
                when(Draw2Activity.currentStyle) {
                    0,2 -> {
                        canvas!!.drawPath(mainPath, blurPaint);
                        canvas!!.drawPath(mainPath, mainPaint);
                    }
                    1,3 -> {
                        canvas!!.drawPath(blurPath, blurPaint);
                        canvas!!.drawPath(mainPath, mainPaint);
                    }
                    // Style 6 is not listed, so its last segment is not redrawn at release.
                    5,7,8 -> {
                        canvas!!.drawPath(mainPath, mainPaint);
                        canvas!!.drawPath(mainPath, blurPaint);
                    }
                }

                // Clearing both paths here keeps onDraw from redrawing the finished stroke.
                mainPath.reset()
                blurPath.reset();
            }
            else -> return true
        }

        // Requests onDraw, which also redraws the current paths into the bitmap.
        invalidate()
        return true
    }

    /**
     * Changes the existing paint objects in place: it removes any transfer mode, makes them opaque
     * and sets widths 12 and 20, keeping their colors and mask filters.
     */
    fun resetPaints() {
        mainPaint!!.setXfermode(null);
        mainPaint!!.alpha = 0xff;
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL);
        mainPaint!!.strokeWidth = 12F;

        blurPaint!!.setXfermode(null);
        blurPaint!!.alpha = 0xff;
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL);
        blurPaint!!.strokeWidth = 20F;
    }

    /**
     * Replaces blurPaint with a plain 10-pixel stroke that has no mask filter and the default
     * Paint color; mainPaint is kept. The next accepted move sets the color.
     */
    fun initBlurStrokePaint() {
        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10F
        }

    }

    /**
     * Only blurPaint is replaced. The emboss lasts until a move in currentStyle 0–3 sets the blur
     * filter again.
     */
    fun initEmbossPaint() {
        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10F
            // Styles 5 to 8 keep this filter, as they change only the color.
            maskFilter = embossFilter
        }

    }

    /**
     * Same settings as initBlurStrokePaint.
     */
    fun initStrokePaint() {
        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10F
        }

    }

    /**
     * Rebuilds both paints with the same settings as init: a 5-pixel white core and a 10-pixel
     * halo blurred with radius 10.
     */
    fun initPaintsBlur() {
        mainPaint = Paint()
        mainPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 5F
            setColor(Color.WHITE)
        }

        blurPaint = Paint()
        blurPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Same result as initPaintsBlur.
     */
    fun resetPaintsBlur() {
        mainPaint = Paint()
        mainPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 5F
            setColor(Color.WHITE)
        }

        blurPaint = Paint()
        blurPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Same settings as initEmbossPaint.
     */
    fun initEmbossPaintAlt() {
        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            // Whether stroke is to be drawn using a circle on the end of the line
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Setting stroke width of the paint
            strokeWidth = 10F
            // Adding an mask/emboss filter on the paint
            maskFilter = embossFilter
        }

    }

    /**
     * Same result as initPaintsBlur.
     */
    fun setupPaintsBlur() {
        mainPaint = Paint()
        mainPaint?.apply {
            isAntiAlias        = true
            isDither           = true
            style              = Paint.Style.STROKE
            strokeJoin         = Paint.Join.ROUND
            strokeCap          = Paint.Cap.ROUND
            strokeWidth        = 5F
            setColor(Color.WHITE)
        }

        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias        = true
            isDither           = true
            style              = Paint.Style.STROKE
            strokeJoin         = Paint.Join.ROUND
            strokeCap          = Paint.Cap.ROUND
            strokeWidth        = 10f
            maskFilter         = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Same result as initPaintsBlur.
     */
    fun restorePaintsBlur() {
        mainPaint = Paint()
        mainPaint?.apply {
            isAntiAlias        = true
            isDither           = true
            style              = Paint.Style.STROKE
            strokeJoin         = Paint.Join.ROUND
            strokeCap          = Paint.Cap.ROUND
            strokeWidth        = 5F
            setColor(Color.WHITE)
        }

        blurPaint = Paint()
        blurPaint?.apply {
            isAntiAlias        = true
            isDither           = true
            style              = Paint.Style.STROKE
            strokeJoin         = Paint.Join.ROUND
            strokeCap          = Paint.Cap.ROUND
            strokeWidth        = 10f
            maskFilter         = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new blank bitmap of the new size replaces the old one, so anything drawn before a
        // resize is lost, and canvas is recreated to draw into it.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap as Bitmap)
    }


}
