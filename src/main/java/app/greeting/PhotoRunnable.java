/*
 * Runnables that show PhotoActivity's paste hint. A selector of 0 sets hintCount to 1 and shows
 * the hint. Any other selector increments hintCount and shows the hint again only while the count
 * stays below 5.
 */
package app.greeting;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;

/**
 * Drives a hint sequence counted by hintCount.
 */
public final class PhotoRunnable implements Runnable {
    // 0 restarts the hint sequence, any other value continues it
    public final int selector;
    public final PhotoActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        PhotoActivity photoActivity = this.activity;
        switch (this.selector) {
            case 0:
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                photoActivity.hintCount = 1;
                photoActivity.showPasteHint();
                return;
            default:
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                int hintCount = photoActivity.hintCount + 1;
                photoActivity.hintCount = hintCount;
                // Starting from 1, runs with a nonzero selector show the hint at counts 2, 3 and
                // 4. The run that reaches 5 shows nothing, which ends the sequence until a
                // selector 0 run resets it.
                if (hintCount < 5) {
                    photoActivity.showPasteHint();
                    return;
                }
                return;
        }
    }

    public PhotoRunnable(PhotoActivity photoActivity, int selector) {
        this.selector = selector;
        this.activity = photoActivity;
    }
}
