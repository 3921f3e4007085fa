/*
 * Applies an opacity or an image matrix to SecondActivity's photo2 view. Each change is wrapped so
 * that any exception, a missing view included, becomes an error report instead of a crash. Setting
 * the opacity also closes the three option panels.
 */
package app.greeting;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.kids.dhoti.photo.editor.SecondActivity;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;


public final class SecondActivityViewHelper {
    /**
     * Activity whose photo2 and panels are read on every call.
     */
    public final  SecondActivity activity;

    public  SecondActivityViewHelper(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    /**
     * View alpha runs from 0, fully transparent, to 1, opaque, e.g. 0.5 draws photo2 at half
     * opacity.
     */
    public final void setAlpha(float alpha) {
        SecondActivity secondActivity = this.activity;
        try {
            View imageView = secondActivity.photo2;
            if (imageView != null) {
                imageView.setAlpha(alpha);
                // The panels are hidden after the opacity change, so if a null panel throws inside
                // the try, the alpha has already been applied when the failure is reported.
                View dressLayout = secondActivity.dressLayout;
                if (dressLayout != null) {
                    dressLayout.setVisibility(View.GONE);
                    View bgLayout = secondActivity.bgLayout;
                    if (bgLayout != null) {
                        bgLayout.setVisibility(View.GONE);
                        View brightnessLayout = secondActivity.brightnessLayout;
                        if (brightnessLayout != null) {
                            brightnessLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("photo2");
                throw null;
            }
        } catch (Exception e) {
            String errorMessage = ExceptionsKt.stackTraceToString(e);
            // The activity is checked before it is passed as the report's context.
            Intrinsics.checkNotNullParameter(secondActivity, "context");
            try {
                Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(secondActivity, "SecondActivity - setAlphaClick", errorMessage, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
            } catch (Exception unused) {
            }
        }
    }

    public final void setMatrix(Matrix m) {
        SecondActivity secondActivity = this.activity;
        // A null matrix fails here, before the try, so it is not reported.
        Intrinsics.checkNotNullParameter(m, "m");
        try {
            ImageView imageView = secondActivity.photo2;
            if (imageView != null) {
                // ImageView draws with this matrix only when its scale type is MATRIX.
                imageView.setImageMatrix(m);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("photo2");
                throw null;
            }
        } catch (Exception e) {
            // Nothing else changes here, so a failure can only come from a missing photo2 or the
            // matrix call itself.
            String errorMessage = ExceptionsKt.stackTraceToString(e);
            Intrinsics.checkNotNullParameter(secondActivity, "context");
            try {
                Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(secondActivity, "SecondActivity - setMatrixClick", errorMessage, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
            } catch (Exception unused) {
            }
        }
    }
}
