/*
 * A drawing view that turns finger strokes into glowing lines on an offscreen ARGB bitmap, which
 * onDraw then copies to the screen. Touch events build two smoothed paths, and
 * DrawActivity.currentStyle, read on every move, up and draw, picks which path each paint strokes,
 * in what order, and when paths restart. On most styles the paint colours step through a
 * seven-entry palette once per segment. onSizeChanged must run before any draw or touch, because
 * it creates the bitmap and canvas that every other step dereferences.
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

class MyView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * For styles 1 and 3 this path carries the blurred halo; after each accepted move it is reset
     * to the newest point, so it holds only the latest segment while primaryPath keeps growing.
     */
    private var secondaryPath: Path? = null
    private var primaryPath: Path? = null
    /**
     * Wide halo paint whose colour is advanced through mColors after each segment; the init*Paint
     * methods swap in a new object rather than editing this one.
     */
    @JvmField var blurPaint: Paint? = null
    private var embossFilter: EmbossMaskFilter? = null
    @JvmField var mBlur: MaskFilter? = null
    @JvmField var primaryPaint: Paint? = null
    /**
     * Last accepted touch point. It is the control point for the next quadTo and is only updated
     * once a move passes TOUCH_TOLERANCE.
     */
    private var lastY = 0f
    private var lastX = 0f
    /**
     * Draws into bitmap, not onto the screen; it is rebuilt in onSizeChanged, so it is null until
     * the view is first sized.
     */
    @JvmField var canvas: Canvas? = null
    private var bitmap: Bitmap? = null
    private val bitmapPaint: Paint
    /**
     * Palette indexed by count; red sits at both ends, so wrapping from index 6 back to 0 gives
     * two red segments in a row.
     */
    private lateinit var mColors: IntArray

    var mainContext : Context

    init {
        mainContext = context
        mColors = IntArray(7)
        mColors[0] = Color.RED
        mColors[1] = Color.MAGENTA
        mColors[2] = Color.BLUE
        mColors[3] = Color.CYAN
        mColors[4] = Color.GREEN
        mColors[5] = Color.YELLOW
        mColors[6] = Color.RED
        // Thin 5px white core stroke; the halo paint below is twice as wide and blurred, so it
        // forms a glow around this core.
        primaryPaint = Paint()
        primaryPaint!!.isAntiAlias = true
        primaryPaint!!.isDither = true
        primaryPaint!!.style = Paint.Style.STROKE
        primaryPaint!!.strokeJoin = Paint.Join.ROUND
        primaryPaint!!.strokeCap = Paint.Cap.ROUND
        primaryPaint!!.strokeWidth = 5f
        primaryPaint!!.color = Color.WHITE
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        // Emboss filter kept for the emboss variants of the halo paint; only initEmbossPaint and
        // initEmbossStrokePaint attach it.
        embossFilter = EmbossMaskFilter(
            floatArrayOf(1f, 1f, 1f),
            0.4f, 6f, 3.5f
        )
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        primaryPath = Path()
        secondaryPath = Path()
        // Used only to copy the backing bitmap to the view canvas.
        bitmapPaint = Paint(Paint.DITHER_FLAG)
    }

    /**
     * Copies the backing bitmap, then paints the in-progress paths into that bitmap, so the stroke
     * being drawn lands in the bitmap on every frame; styles not listed below (such as 4 and 6)
     * add nothing here.
     */
    override fun onDraw(canvas: Canvas) {
        // Throws if the view has not been sized yet, since bitmap is created only in
        // onSizeChanged.
        canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        // The current paths are rendered onto the backing bitmap, not the view's canvas
        val paintStyle: Int = DrawActivity.currentStyle
        // Styles 5, 7 and 8 put the halo over the core; 0 and 2 put the core over the halo; 1 and
        // 3 draw the halo from the short secondary path instead.
        if (paintStyle == 5 || paintStyle == 7 || paintStyle == 8) {
            this.canvas!!.drawPath(primaryPath!!, primaryPaint!!)
            this.canvas!!.drawPath(primaryPath!!, blurPaint!!)
        } else if (paintStyle == 0 || paintStyle == 2) {
            this.canvas!!.drawPath(primaryPath!!, blurPaint!!)
            this.canvas!!.drawPath(primaryPath!!, primaryPaint!!)
        } else if (paintStyle == 1 || paintStyle == 3) {
            this.canvas!!.drawPath(secondaryPath!!, blurPaint!!)
            this.canvas!!.drawPath(primaryPath!!, primaryPaint!!)
        }
    }

    override fun onSizeChanged(
        width: Int, height: Int,
        oldWidth: Int, oldHeight: Int
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Each size change starts a new blank bitmap at the full view size, so anything drawn
        // before is not carried over.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap as Bitmap)
    }

    /**
     * A move counts only if it shifts at least 4px on one axis: from (100,100), a move to
     * (103,102) is ignored, while (104,101) passes because dx is 4.
     */
    private val TOUCH_TOLERANCE = 4f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new stroke restarts both paths at the touch point.
                primaryPath!!.reset()
                secondaryPath!!.reset()
                primaryPath!!.moveTo(x, y)
                secondaryPath!!.moveTo(x, y)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // Incremented for every move event, including those later dropped by the tolerance
                // check.
                count2++
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    // Curves through the previous point and ends at the midpoint; from (100,100)
                    // to (110,120) the curve ends at (105,110), and the straight lineTo below then
                    // finishes the step at (110,120).
                    primaryPath!!.quadTo(
                        lastX, lastY, (x + lastX) / 2.0f,
                        (y + lastY) / 2.0f
                    )
                    secondaryPath!!.quadTo(
                        lastX, lastY,
                        (x + lastX) / 2.0f, (y + lastY) / 2.0f
                    )
                    lastX = x
                    lastY = y
                    val paintValue: Int = DrawActivity.currentStyle
                    // Style 3 leaves primaryPath with only a zero-length line at the new point, so
                    // its core marks points rather than a continuous line; the final else joins
                    // the curve's midpoint to the new point.
                    if (paintValue == 2) primaryPath!!.moveTo(lastX - x, lastY - y) else if (paintValue == 3) {
                        primaryPath!!.moveTo(lastX, lastY)
                        primaryPath!!.lineTo(lastX, lastY)
                        secondaryPath!!.moveTo(lastX, lastY)
                    } else {
                        primaryPath!!.lineTo(lastX, lastY)
                    }
                    // The secondary path always reaches the new point, whatever the style.
                    secondaryPath!!.lineTo(lastX, lastY)
                    // Each segment is drawn and the stroke color advances, wrapping around the palette
                    if (paintValue == 0 || paintValue == 2) {
                        // primaryPath is not reset here, so each step strokes the whole stroke so
                        // far, and the halo of earlier segments is painted over with the new
                        // colour.
                        canvas!!.drawPath(primaryPath!!, blurPaint!!)
                        canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                        // count wraps from 6 to 0, so 5 becomes 6 and then 0; it is never reset on
                        // ACTION_DOWN, so colours carry on from one stroke to the next.
                        if ((count >= mColors.size - 1)) count = 0 else count++
                        blurPaint!!.color = mColors[count]
                        // Reattaching a blur mask here means that if an init method left the halo
                        // paint with no mask or with emboss, only the first segment shows that;
                        // later ones are blurred at radius 10.
                        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                        primaryPath!!.moveTo(lastX, lastY)
                    } else if (paintValue == 1 || paintValue == 3) {
                        // The halo covers only the newest segment, while the core is stroked along
                        // the whole path so far.
                        canvas!!.drawPath(secondaryPath!!, blurPaint!!)
                        canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                        if ((count >= mColors.size - 1)) count = 0 else count++
                        blurPaint!!.color = mColors[count]
                        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                        if (paintValue == 3) primaryPath!!.moveTo(lastX, lastY)
                        // Restarting the secondary path keeps the next halo limited to one
                        // segment.
                        secondaryPath!!.reset()
                        secondaryPath!!.moveTo(lastX, lastY)
                    } else if (paintValue == 5 || paintValue == 6) {
                        // Resetting primaryPath afterwards makes each segment drawn once, and no
                        // mask is reassigned, so these styles keep whatever mask the current halo
                        // paint has.
                        canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                        canvas!!.drawPath(primaryPath!!, blurPaint!!)
                        if ((count >= mColors.size - 1)) count = 0 else count++
                        blurPaint!!.color = mColors[count]
                        primaryPath!!.reset()
                        primaryPath!!.moveTo(lastX, lastY)
                    } else if (paintValue == 7 || paintValue == 8) {
                        // Both paints take the same new colour, and primaryPath is not reset, so
                        // the whole stroke so far is restroked with the current colour on each
                        // step.
                        canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                        canvas!!.drawPath(primaryPath!!, blurPaint!!)
                        if ((count >= mColors.size - 1)) count = 0 else count++
                        primaryPaint!!.color = mColors[count]
                        blurPaint!!.color = mColors[count]
                        invalidate()
                        return true
                    }
                }
            }
            // Ends at the last accepted point, not the lift-off point, so a final movement under
            // 4px is dropped. The paths are then drawn once more with the same ordering as onDraw
            // and cleared, leaving nothing in progress.
            MotionEvent.ACTION_UP -> {
                primaryPath!!.lineTo(lastX, lastY)
                secondaryPath!!.lineTo(lastX, lastY)
                val paintValue: Int = DrawActivity.currentStyle
                if (paintValue == 5 || paintValue == 7 || paintValue == 8) {
                    canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                    canvas!!.drawPath(primaryPath!!, blurPaint!!)
                } else if (paintValue == 0 || paintValue == 2) {
                    canvas!!.drawPath(primaryPath!!, blurPaint!!)
                    canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                } else if (paintValue == 1 || paintValue == 3) {
                    canvas!!.drawPath(secondaryPath!!, blurPaint!!)
                    canvas!!.drawPath(primaryPath!!, primaryPaint!!)
                }
                primaryPath!!.reset()
                secondaryPath!!.reset()
            }
            else -> return true
        }
        // Requests onDraw, which shows the bitmap and strokes the current paths into it again.
        invalidate()
        return true
    }

    /**
     * Index of the current colour in mColors, shared by every style that cycles colours.
     */
    var count = 0
    var count2 = 0
    /**
     * Edits the existing paint objects in place, removing transfer modes, restoring full opacity
     * and widening the core to 12 and the halo to 20; mask filters and colours are left as they
     * are.
     */
    fun resetPaints() {
        primaryPaint!!.xfermode = null
        primaryPaint!!.alpha = 0xff
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        primaryPaint!!.strokeWidth = 12f
        blurPaint!!.xfermode = null
        blurPaint!!.alpha = 0xff
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        blurPaint!!.strokeWidth = 20f
    }

    /**
     * Replaces the halo paint with one that has no mask filter and the default Paint colour;
     * primaryPaint is left untouched.
     */
    fun initBlurPaint() {
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
    }

    /**
     * Same halo setup as initBlurPaint but with the shared emboss filter attached.
     */
    fun initEmbossPaint() {
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = embossFilter
    }

    /**
     * Builds a halo paint with the same plain settings as initBlurPaint and no mask.
     */
    fun initStrokePaint() {
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
    }

    /**
     * Rebuilds both paints with the constructor's values, discarding any widths from resetPaints
     * and any colours reached by cycling.
     */
    fun initPaintsWithBlur() {
        primaryPaint = Paint()
        primaryPaint!!.isAntiAlias = true
        primaryPaint!!.isDither = true
        primaryPaint!!.style = Paint.Style.STROKE
        primaryPaint!!.strokeJoin = Paint.Join.ROUND
        primaryPaint!!.strokeCap = Paint.Cap.ROUND
        primaryPaint!!.strokeWidth = 5f
        primaryPaint!!.color = Color.WHITE
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Rebuilds both paints to the constructor's values, so the next stroke starts with a white 5px
     * core and a 10px blurred halo.
     */
    fun initPaintsAndBlur() {
        primaryPaint = Paint()
        primaryPaint!!.isAntiAlias = true
        primaryPaint!!.isDither = true
        primaryPaint!!.style = Paint.Style.STROKE
        primaryPaint!!.strokeJoin = Paint.Join.ROUND
        primaryPaint!!.strokeCap = Paint.Cap.ROUND
        primaryPaint!!.strokeWidth = 5f
        primaryPaint!!.color = Color.WHITE
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Halo paint with the emboss filter, built the same way as in initEmbossPaint.
     */
    fun initEmbossStrokePaint() {
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = embossFilter
    }

    /**
     * Restores both paints to the constructor's values; the halo gets the Paint default colour
     * until the next segment advances it.
     */
    fun initPaintsWithBlurMask() {
        primaryPaint = Paint()
        primaryPaint!!.isAntiAlias = true
        primaryPaint!!.isDither = true
        primaryPaint!!.style = Paint.Style.STROKE
        primaryPaint!!.strokeJoin = Paint.Join.ROUND
        primaryPaint!!.strokeCap = Paint.Cap.ROUND
        primaryPaint!!.strokeWidth = 5f
        primaryPaint!!.color = Color.WHITE
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Rebuilds both paints as in the constructor, including the blur mask of radius 10 on the
     * halo.
     */
    fun initPaintsWithBlurTwo() {
        primaryPaint = Paint()
        primaryPaint!!.isAntiAlias = true
        primaryPaint!!.isDither = true
        primaryPaint!!.style = Paint.Style.STROKE
        primaryPaint!!.strokeJoin = Paint.Join.ROUND
        primaryPaint!!.strokeCap = Paint.Cap.ROUND
        primaryPaint!!.strokeWidth = 5f
        primaryPaint!!.color = Color.WHITE
        blurPaint = Paint()
        blurPaint!!.isAntiAlias = true
        blurPaint!!.isDither = true
        blurPaint!!.style = Paint.Style.STROKE
        blurPaint!!.strokeJoin = Paint.Join.ROUND
        blurPaint!!.strokeCap = Paint.Cap.ROUND
        blurPaint!!.strokeWidth = 10f
        blurPaint!!.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }
}
