/*
 * One click listener class serves four DrawActivity buttons, and the mode passed to the
 * constructor picks the action for every click. Saving renders the saving layout into a bitmap,
 * writes it as a JPEG in the cache directory and then opens ThirdActivity. The other actions show
 * or hide the style panel, turn the drawing view's paints into erasers, or wipe the drawing
 * canvas. Save and clear send any exception to ErrorReportTask and wait for the report to finish.
 * The toggle and eraser paths have no try block, so a view that was never assigned throws out of
 * onClick.
 */
package app.greeting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.DrawActivity;
import com.ixritro.kids.dhoti.photo.editor.MyView;
import com.ixritro.kids.dhoti.photo.editor.ThirdActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import tasks.Tasks;
import kotlin.ExceptionsKt;


/* mode: 0 save, 1 toggle style panel, 2 eraser, otherwise clear the drawing */
public final class DrawActionListener implements View.OnClickListener {
    /**
     * Set once at construction. Every value other than 0, 1 and 2 leads to the clear action.
     */
    public final int mode;
    /**
     * Every branch reads views and paints from this activity's fields, so those fields must be
     * assigned before the first click.
     */
    public final DrawActivity activity;

    public DrawActionListener(DrawActivity drawActivity, int mode) {
        this.mode = mode;
        this.activity = drawActivity;
    }

    /**
     * Click callbacks run on the main thread, so the runBlocking calls below hold up the UI until
     * reporting finishes.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GlobalScope scope = GlobalScope.INSTANCE;
        switch (this.mode) {
            case 0:
                DrawActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    View savingLayout = activity.savingLayout;
                    if (savingLayout == null) {
                        // This throws UninitializedPropertyAccessException. Because it sits inside
                        // the try, it is caught and reported like any other save failure.
                        Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                        throw null;
                    }
                    int width = savingLayout.getWidth();
                    View savingLayout2 = activity.savingLayout;
                    if (savingLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                        throw null;
                    }
                    // The bitmap takes the layout's current size. If the layout has not been
                    // measured yet, its width or height is 0, createBitmap throws, and the catch
                    // below handles it.
                    Bitmap bitmap = Bitmap.createBitmap(width, savingLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutforsa… Bitmap.Config.ARGB_8888)");
                    View savingLayout3 = activity.savingLayout;
                    if (savingLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                        throw null;
                    }
                    // Drawing the view tree onto a canvas backed by the bitmap captures what the
                    // layout shows, including its children.
                    savingLayout3.draw(new Canvas(bitmap));
                    // The file name is fixed, so each save overwrites the previous temporary file.
                    File file = new File(activity.getCacheDir().getAbsolutePath() + "/tempsave2.jpg");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // Quality is 75 out of 100. JPEG has no alpha channel, so any transparency
                        // in the layout is lost.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                        fileOutputStream.flush();
                    }
                    // This runs only after try-with-resources has flushed and closed the stream,
                    // so the next screen finds a complete file.
                    activity.startActivity(new Intent(activity, (Class<?>) ThirdActivity.class));
                    return;
                } catch (Exception e) {
                    // For this action the report carries the full stack trace, not just the
                    // message.
                    String trace = ExceptionsKt.stackTraceToString(e);
                    try {
                        // The report task starts on GlobalScope and is then awaited through
                        // ReportWrapper under runBlocking. Any exception thrown while reporting is
                        // swallowed, so this path ends quietly.
                        Deferred work = Tasks.start(scope, new ErrorReportTask(activity, "DrawActivity - save", trace, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work, null));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
            case 1:
                DrawActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Unlike the save branch, this branch has no try block, so a panel that was never
                // assigned throws out of onClick.
                View drawStyleLayout = activity2.drawStyleLayout;
                if (drawStyleLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                    throw null;
                }
                // GONE hides the panel and frees its layout space, so a click flips between
                // VISIBLE and GONE.
                if (drawStyleLayout.getVisibility() == View.VISIBLE) {
                    View drawStyleLayout2 = activity2.drawStyleLayout;
                    if (drawStyleLayout2 != null) {
                        drawStyleLayout2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                        throw null;
                    }
                }
                // This is reached for INVISIBLE as well as GONE, so a click turns either state
                // into VISIBLE.
                View drawStyleLayout3 = activity2.drawStyleLayout;
                if (drawStyleLayout3 != null) {
                    drawStyleLayout3.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                    throw null;
                }
            case 2:
                DrawActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                MyView drawingView = activity3.drawingView;
                if (drawingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                    throw null;
                }
                // soft, wide brush
                Paint paint = drawingView.primaryPaint;
                // checkNotNull throws if the view has not created this paint yet. There is no
                // catch in this branch.
                Intrinsics.checkNotNull(paint);
                paint.setXfermode(null);
                Paint paint2 = drawingView.primaryPaint;
                Intrinsics.checkNotNull(paint2);
                paint2.setAlpha(255);
                // Sets a normal blur with a 28-pixel radius on the view's mBlur field; this code
                // does not apply it to either paint.
                drawingView.mBlur = new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.NORMAL);
                Paint paint3 = drawingView.primaryPaint;
                Intrinsics.checkNotNull(paint3);
                paint3.setStrokeWidth(32.0f);
                // Second pass over the same view. It resets primaryPaint again and then sets the
                // CLEAR mode on both primaryPaint and blurPaint, so the stroke width of 32 stays
                // and the final xfermode is CLEAR.
                MyView drawingView2 = activity3.drawingView;
                if (drawingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                    throw null;
                }
                // both paints clear pixels instead of drawing
                Paint paint4 = drawingView2.primaryPaint;
                Intrinsics.checkNotNull(paint4);
                paint4.setXfermode(null);
                Paint paint5 = drawingView2.primaryPaint;
                Intrinsics.checkNotNull(paint5);
                paint5.setAlpha(255);
                Paint paint6 = drawingView2.primaryPaint;
                Intrinsics.checkNotNull(paint6);
                // Under CLEAR, the stroke's colour and alpha no longer matter; every covered pixel
                // becomes fully transparent.
                paint6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                Paint strokePaint = drawingView2.blurPaint;
                Intrinsics.checkNotNull(strokePaint);
                strokePaint.setXfermode(null);
                Paint strokePaint2 = drawingView2.blurPaint;
                Intrinsics.checkNotNull(strokePaint2);
                strokePaint2.setAlpha(255);
                Paint strokePaint3 = drawingView2.blurPaint;
                Intrinsics.checkNotNull(strokePaint3);
                // Nothing in this listener undoes CLEAR, so the paints stay erasers until other
                // code assigns a different xfermode.
                strokePaint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                return;
            default:
                DrawActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                try {
                    MyView drawingView3 = activity4.drawingView;
                    if (drawingView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                        throw null;
                    }
                    // This is the drawing view's own canvas. checkNotNull throws if it is still
                    // null, and the catch below reports that.
                    Canvas canvas = drawingView3.canvas;
                    Intrinsics.checkNotNull(canvas);
                    // CLEAR ignores the colour argument and makes every pixel of the canvas's
                    // bitmap transparent, wiping all strokes in one call.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // invalidate schedules a redraw, which shows the wiped canvas on screen.
                    drawingView3.invalidate();
                    return;
                } catch (Exception e) {
                    // Only the message is reported here. String.valueOf turns a null message into
                    // the text "null".
                    String message = String.valueOf(e.getMessage());
                    try {
                        Deferred work2 = Tasks.start(scope, new ErrorReportTask(activity4, "DrawActivity - cleanbtn", message, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(work2, null));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
        }
    }
}
