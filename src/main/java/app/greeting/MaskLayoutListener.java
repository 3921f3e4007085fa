/*
 * Waits for a global layout of a MaskableFrameLayout. It then unregisters itself and applies the
 * mask drawable loaded from the layout's maskResource, so the mask is built only after layout has
 * run.
 */
package app.greeting;

import android.view.ViewTreeObserver;

import com.ixritro.kids.dhoti.photo.editor.MaskableFrameLayout;

public final class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaskableFrameLayout layout;
    public final ViewTreeObserver observer;

    public MaskLayoutListener(MaskableFrameLayout maskableFrameLayout, ViewTreeObserver viewTreeObserver) {
        this.layout = maskableFrameLayout;
        this.observer = viewTreeObserver;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = this.observer;
        // A stored observer can stop being alive when the view tree changes, and a dead observer
        // throws on use, so the layout's current observer is taken instead.
        if (!viewTreeObserver.isAlive()) {
            viewTreeObserver = this.layout.getViewTreeObserver();
        }
        if (viewTreeObserver != null) {
            // Removing the listener first makes it one-shot. Without this, the mask would be
            // reloaded and reapplied on every layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            MaskableFrameLayout.log("GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }
        MaskableFrameLayout maskableFrameLayout = this.layout;
        maskableFrameLayout.applyDrawable(maskableFrameLayout.loadDrawable(maskableFrameLayout.maskResource));
    }
}
