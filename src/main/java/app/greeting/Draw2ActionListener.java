/*
 * Handles clicks on the drawing screen's buttons, and each instance carries an action code that
 * picks one behaviour. Action 0 renders savingLayout into a JPEG in the cache directory and opens
 * ThirdActivity. Action 1 hides the style panel and opens the photo selection dialog, and action 2
 * toggles that panel. Action 3 switches the drawing view's paints to erase, and any other value
 * wipes the drawing canvas. All state lives on the shared Draw2Activity and its MyView2, which
 * every click reads afresh; failures in the save and clear paths become error reports instead of
 * crashes.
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

import com.ixritro.kids.dhoti.photo.editor.Draw2Activity;
import com.ixritro.kids.dhoti.photo.editor.MyView2;
import com.ixritro.kids.dhoti.photo.editor.ThirdActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;


public final class Draw2ActionListener implements View.OnClickListener{
    /**
     * Picks the branch in onClick: 0 to 3 have their own case, and every other value, negative
     * ones included, falls to the canvas-clearing default.
     */
    public final  int action;
    /**
     * Activity whose views and drawing view each branch reads at click time, so fields assigned
     * after this listener is built are still seen.
     */
    public final Draw2Activity activity;

    public Draw2ActionListener(Draw2Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Draw2Activity activity = this.activity;
        // Case 2 changes it to GONE only when the panel is currently visible.
        int newVisibility = View.VISIBLE;
        switch (this.action) {
            case 0:
                // Fails at once if the listener was built with a null activity, before any view is
                // touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View drawStyleLayout = activity.drawStyleLayout;
                if (drawStyleLayout != null) {
                    // Hidden before the snapshot; a GONE child is skipped when its parent draws,
                    // so if the panel sits inside savingLayout it stays out of the saved image.
                    drawStyleLayout.setVisibility(View.GONE);
                    try {
                        View savingLayout = activity.savingLayout;
                        if (savingLayout != null) {
                            // The bitmap takes savingLayout's current laid-out size; before layout
                            // a width or height of 0 makes createBitmap throw
                            // IllegalArgumentException, which the catch below reports.
                            int width = savingLayout.getWidth();
                            View savingLayout2 = activity.savingLayout;
                            if (savingLayout2 != null) {
                                // ARGB_8888 costs 4 bytes per pixel, e.g. a 1080 by 1920 layout
                                // needs 8,294,400 bytes.
                                Bitmap createBitmap = Bitmap.createBitmap(width, savingLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(layoutforsa\u2026 Bitmap.Config.ARGB_8888)");
                                View savingLayout3 = activity.savingLayout;
                                if (savingLayout3 == null) {
                                    // The helper throws, so the throw null after it is not
                                    // reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                                    throw null;
                                }
                                savingLayout3.draw(new Canvas(createBitmap));
                                // The same cache path is overwritten on each save, and
                                // try-with-resources closes the stream even when compress or flush
                                // fails.
                                try (FileOutputStream fOut = new FileOutputStream(new File(activity.getCacheDir().getAbsolutePath() + "/tempsave2.jpg"))) {
                                    // Quality 75 on a 0 to 100 scale; JPEG keeps no alpha channel,
                                    // so transparent areas do not stay transparent in the file.
                                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                                    fOut.flush();
                                }
                                // ThirdActivity is started only after the stream is flushed and
                                // closed, so the file is complete before the launch.
                                activity.startActivity(new Intent(activity, ThirdActivity.class));
                                return;
                            }
                        }
                        // Reached when either read of savingLayout is null; being inside the try,
                        // this exception is caught and reported like an IO failure.
                        Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                        throw null;
                    } catch (Exception e) {
                        // The full stack trace, not only the message, becomes the report body.
                        String errorMessage = ExceptionsKt.stackTraceToString(e);
                        try {
                            Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "DrawActivity - save", errorMessage, null));
                            // runBlocking holds the UI thread until the wrapper's coroutine
                            // finishes, so a slow report delays the end of this click.
                            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                } else {
                    // A null drawStyleLayout is thrown outside the try, so unlike the save
                    // failures it is not reported and propagates from onClick.
                    Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View drawStyleLayout2 = activity.drawStyleLayout;
                if (drawStyleLayout2 != null) {
                    drawStyleLayout2.setVisibility(View.GONE);
                    activity.showPhotoSelectionDialog();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                throw null;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View drawStyleLayout3 = activity.drawStyleLayout;
                if (drawStyleLayout3 != null) {
                    int visibility = drawStyleLayout3.getVisibility();
                    View drawStyleLayout4 = activity.drawStyleLayout;
                    // Only VISIBLE counts as shown, so an INVISIBLE panel is also made VISIBLE.
                    if (visibility == View.VISIBLE) {
                        if (drawStyleLayout4 != null) {
                            newVisibility = View.GONE;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                            throw null;
                        }
                    } else {
                        if (drawStyleLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                            throw null;
                        }
                    }
                    // The null checks above leave drawStyleLayout4 non-null here in both branches.
                    drawStyleLayout4.setVisibility(newVisibility);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                throw null;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MyView2 drawingView = activity.drawingView;
                if (drawingView != null) {
                    // Each paint is asserted non-null; a null paint throws a NullPointerException
                    // that this case does not catch.
                    Paint paint = drawingView.mainPaint;
                    Intrinsics.checkNotNull(paint);
                    paint.setXfermode(null);
                    Paint paint2 = drawingView.mainPaint;
                    Intrinsics.checkNotNull(paint2);
                    paint2.setAlpha(255);
                    // A normal blur of radius 28 pixels is stored on the view, not set on either
                    // paint here.
                    drawingView.mBlur = new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.NORMAL);
                    Paint paint3 = drawingView.mainPaint;
                    Intrinsics.checkNotNull(paint3);
                    paint3.setStrokeWidth(32.0f);
                    MyView2 drawingView2 = activity.drawingView;
                    if (drawingView2 != null) {
                        Paint paint4 = drawingView2.mainPaint;
                        Intrinsics.checkNotNull(paint4);
                        paint4.setXfermode(null);
                        Paint paint5 = drawingView2.mainPaint;
                        Intrinsics.checkNotNull(paint5);
                        paint5.setAlpha(255);
                        Paint paint6 = drawingView2.mainPaint;
                        Intrinsics.checkNotNull(paint6);
                        // CLEAR turns destination pixels transparent wherever this paint draws, so
                        // its 32-pixel strokes erase instead of adding color.
                        paint6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        // blurPaint gets the same CLEAR setup, so both paints erase after this
                        // click.
                        Paint paint7 = drawingView2.blurPaint;
                        Intrinsics.checkNotNull(paint7);
                        paint7.setXfermode(null);
                        Paint paint8 = drawingView2.blurPaint;
                        Intrinsics.checkNotNull(paint8);
                        paint8.setAlpha(255);
                        Paint paint9 = drawingView2.blurPaint;
                        Intrinsics.checkNotNull(paint9);
                        paint9.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    MyView2 drawingView3 = activity.drawingView;
                    if (drawingView3 != null) {
                        // A null canvas throws inside the try and is reported, not raised.
                        Canvas canvas = drawingView3.canvas;
                        Intrinsics.checkNotNull(canvas);
                        // CLEAR sets every pixel of the canvas's target to transparent; the color
                        // argument has no effect.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // invalidate schedules a redraw so the wiped drawing disappears on screen.
                        drawingView3.invalidate();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                    throw null;
                } catch (Exception e2) {
                    // Only the message is sent here; String.valueOf turns a missing message into
                    // the text null, e.g. for a NullPointerException without detail.
                    String errorMessage2 = String.valueOf(e2.getMessage());
                    try {
                        Deferred pendingTask2 = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "DrawActivity - cleanbtn", errorMessage2, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask2, null));
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
        }
    }
}
