package app.greeting;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal flings into left or right swipe callbacks on the navigator.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PageSwipeListener navigator;

    public SwipeGestureListener(PageSwipeListener navigator) {
        this.navigator = navigator;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            float absX = Math.abs(diffX);
            float absY = Math.abs(diffY);
            PageSwipeListener pageSwipeListener = this.navigator;
            // The dominant axis decides the direction. A horizontal fling needs more than 100 of
            // both distance and velocity. For example, diffX -150 with velocityX -400 calls
            // showNextPage.
            if (absX > absY) {
                if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                    if (diffX > 0.0f) {
                        pageSwipeListener.showPreviousPage();
                        return true;
                    } else {
                        pageSwipeListener.showNextPage();
                        return true;
                    }
                }
            } else if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                // vertical swipes are consumed without an action
                return true;
            }
        } catch (Exception e) {
            // Any exception, including one from a swipe callback, is logged and the fling is
            // reported as unhandled.
            e.printStackTrace();
        }
        return false;
    }
}
