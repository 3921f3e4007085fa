/*
 * Moves, scales and rotates an ImageView's picture from touch input by editing a Matrix, and
 * passes each result on to the SecondActivityViewHelper. The first finger down saves the matrix
 * and starts drag mode. A second finger records spacing, midpoint and angle, and switches to zoom
 * mode if the fingers are more than 10 pixels apart. Each move rebuilds the matrix from the saved
 * one, so changes do not pile up across events. The matrices are static, so every instance shares
 * one transform.
 */
package app.greeting;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomRotateTouchListener implements View.OnTouchListener {
    /**
     * currentMatrix is what the view shows. savedMatrix is the snapshot taken at DOWN, or at
     * POINTER_DOWN when the fingers are wide enough apart, and each move starts again from it.
     */
    public static Matrix currentMatrix = new Matrix();
    public static Matrix savedMatrix = new Matrix();
    public static final int modeDrag = 1;
    public static final int modeZoom = 2;
    public float[] lastEvent;
    public float startAngle;
    public final Context context;
    public final SecondActivityViewHelper navigator;
    /**
     * 0 means no gesture, modeDrag is a one-finger drag, and modeZoom is a two-finger scale and
     * rotate. UP and POINTER_UP both return it to 0.
     */
    public int mode;
    public final PointF startPoint;
    public final PointF midPoint;
    /**
     * Finger spacing at POINTER_DOWN. Later spacings are divided by it to get the scale, and it is
     * 1 until first set.
     */
    public float startDistance;

    public ZoomRotateTouchListener(Context context, SecondActivityViewHelper navigateToNextScreen) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
        this.context = context;
        this.navigator = navigateToNextScreen;
        this.mode = 0;
        this.startPoint = new PointF();
        this.midPoint = new PointF();
        this.startDistance = 1.0f;
    }

    public final void logEvent(MotionEvent motionEvent) {
        // The action table has 10 entries and ACTION_MASK keeps codes up to 255. A code above 9
        // therefore throws here, and the catch below reports it.
        try {
            // Reads the action name and the pointers; the values are not used further
            String actionName = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"}[motionEvent.getAction() & MotionEvent.ACTION_MASK];
            int pointerCount = motionEvent.getPointerCount();
            int i = 0;
            while (i < pointerCount) {
                int pointerId = motionEvent.getPointerId(i);
                float x = motionEvent.getX(i);
                float y = motionEvent.getY(i);
                i++;
                motionEvent.getPointerCount();
            }
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // An ErrorReportTask starts on GlobalScope. runBlocking then holds the calling
                // thread until the ReportWrapper coroutine given that job completes. A failure
                // while reporting is dropped.
                Deferred job = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, "Touch - dumpEvent", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(job, null));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        try {
            // A view that is not an ImageView throws ClassCastException here. The catch reports it
            // and still returns true.
            ImageView imageView = (ImageView) view;
            logEvent(motionEvent);
            // Masking drops the pointer index bits, leaving the codes named in logEvent's table.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    PointF midPoint = this.midPoint;
                    if (action != MotionEvent.ACTION_MOVE) {
                        if (action == MotionEvent.ACTION_POINTER_DOWN) {
                            float fingerDistance = getFingerDistance(motionEvent);
                            this.startDistance = fingerDistance;
                            // Fingers 10 pixels apart or closer leave the mode and saved matrix as
                            // they were. In that case, a later move keeps dragging by the first
                            // pointer.
                            if (fingerDistance > 10.0f) {
                                savedMatrix.set(currentMatrix);
                                // For example, fingers at (100,200) and (300,400) give a midpoint
                                // of (200,300), which stays fixed while scaling.
                                midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
                                this.mode = modeZoom;
                                this.navigator.setAlpha(0.25f);
                            }
                            this.lastEvent = new float[4];
                            getLastEvent()[0] = motionEvent.getX(0);
                            getLastEvent()[1] = motionEvent.getX(1);
                            getLastEvent()[2] = motionEvent.getY(0);
                            getLastEvent()[3] = motionEvent.getY(1);
                            this.startAngle = getRotationAngle(motionEvent);
                            this.navigator.setAlpha(0.25f);
                        } else if (action == MotionEvent.ACTION_POINTER_UP) {
                            this.lastEvent = new float[4];
                            this.mode = 0;
                            this.navigator.setAlpha(0.0f);
                        }
                    } else {
                        int mode = this.mode;
                        if (mode == modeDrag) {
                            currentMatrix.set(savedMatrix);
                            // The shift is the first pointer's offset from the DOWN point.
                            // Starting at (50,50) and moving to (80,20) translates by (30,-30).
                            currentMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                            this.navigator.setAlpha(0.25f);
                        } else if (mode == modeZoom) {
                            float fingerDistance2 = getFingerDistance(motionEvent);
                            if (fingerDistance2 > 10.0f) {
                                currentMatrix.set(savedMatrix);
                                // For example, fingers that started 100 pixels apart and are now
                                // 150 apart give a scale of 1.5 about the stored midpoint.
                                float scale = fingerDistance2 / this.startDistance;
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                getLastEvent();
                                // Rotates by the angle change since POINTER_DOWN about the view's
                                // centre, using integer halves of the measured size. Fingers
                                // within 10 pixels leave the matrix as it is.
                                currentMatrix.postRotate(getRotationAngle(motionEvent) - this.startAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                            }
                            this.navigator.setAlpha(0.25f);
                        }
                    }
                } else {
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    this.navigator.setAlpha(0.0f);
                }
            } else {
                savedMatrix.set(currentMatrix);
                this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                this.mode = modeDrag;
                this.navigator.setAlpha(0.25f);
            }
            // This runs for every action that reaches it, including actions no branch handles, so
            // the view and the helper get the same current matrix.
            imageView.setImageMatrix(currentMatrix);
            this.navigator.setMatrix(currentMatrix);
            return true;
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Deferred job = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, "Touch - onTouch", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(job, null));
            } catch (Exception ignored) {
            }
            return true;
        }
    }

    /**
     * Returns the angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180.
     * Pointer 0 directly to the right gives 0. Pointer 0 directly below gives 90, because screen y
     * grows downward.
     */
    public static float getRotationAngle(MotionEvent motionEvent) {
        double dx = motionEvent.getX(0) - motionEvent.getX(1);
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), dx));
    }

    /**
     * Returns the straight-line distance between the first two pointers. For example, a 30 by 40
     * pixel offset gives 50. This helper and getRotationAngle both read pointer index 1, so they
     * need two pointers down.
     */
    public static float getFingerDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((y * y) + (x * x));
    }

    /**
     * Throws UninitializedPropertyAccessException while lastEvent is null. The move branch calls
     * this only in zoom mode, which is entered only after POINTER_DOWN has set the array.
     */
    public final float[] getLastEvent() {
        float[] lastEvent = this.lastEvent;
        if (lastEvent != null) {
            return lastEvent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lastEvent");
        throw null;
    }
}
