/*
 * Touches on the view this listener is attached to are passed to a GestureDetector. The detector
 * is built with a SwipeGestureListener that holds this object. Moving forward plays the
 * right_to_left animation, and moving back plays left_to_right. Both directions read pageLayout
 * only after index has changed and loadImage has run. If the page view is not set yet, the index
 * change sticks before the exception is thrown.
 */
package app.greeting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;
import com.ixritro.kids.dhoti.photo.editor.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns touches on the greeting page into page changes through a GestureDetector. Each change sets
 * index, calls loadImage, then animates the page view.
 */
public final class PageSwipeListener implements View.OnTouchListener {
    public final GreetingActivity activity;
    public final GestureDetector gestureDetector;

    public PageSwipeListener(GreetingActivity greetingActivity) {
        this.activity = greetingActivity;
        this.gestureDetector = new GestureDetector(greetingActivity, new SwipeGestureListener(this));
    }

    public final void showNextPage() {
        GreetingActivity greetingActivity = this.activity;
        // For example, with 5 greetings, index 4 is not below 4 and so becomes 0, while index 2
        // becomes 3.
        int index = greetingActivity.index;
        // Wraps around to the first page after the last one
        greetingActivity.index = index < AppConfig.greetingList.size() - 1 ? greetingActivity.index + 1 : 0;
        greetingActivity.loadImage();
        Animation loadAnimation = AnimationUtils.loadAnimation(greetingActivity, R.anim.right_to_left);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(this@Greet…ty, R.anim.right_to_left)");
        View view = greetingActivity.pageLayout;
        if (view != null) {
            view.startAnimation(loadAnimation);
        } else {
            // A null pageLayout throws UninitializedPropertyAccessException naming "page". The
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("page");
            throw null;
        }
    }

    public final void showPreviousPage() {
        GreetingActivity greetingActivity = this.activity;
        int index = greetingActivity.index;
        if (index > 0) {
            index--;
        } else {
            // Wraps around to the last page before the first one
            index = AppConfig.greetingList.size() - 1;
        }
        // For example, with 5 greetings, index 3 becomes 2 and index 0 becomes 4.
        greetingActivity.index = index;
        greetingActivity.loadImage();
        Animation loadAnimation = AnimationUtils.loadAnimation(greetingActivity, R.anim.left_to_right);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(this@Greet…ty, R.anim.left_to_right)");
        View view = greetingActivity.pageLayout;
        if (view != null) {
            view.startAnimation(loadAnimation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            throw null;
        }
    }

    public final boolean handleTouch(View view, MotionEvent motionEvent) {
        // The detector's answer is returned unchanged, so whether the touch is consumed depends on
        // what the gesture detector reports.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }
}
