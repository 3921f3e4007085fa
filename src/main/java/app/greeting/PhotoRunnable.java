package app.greeting;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;

/**
 * Drives a hint sequence counted by createState.
 */
public final class PhotoRunnable implements Runnable {
    // 0 restarts the hint sequence, any other value continues it
    public final int selector;
    public final PhotoActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        PhotoActivity photoActivity = this.activity;
        switch (i) {
            case 0:
                int defaultMode = PhotoActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                // Restarting sets the count to 1 and shows the hint immediately.
                photoActivity.createState = 1;
                photoActivity.showPasteHint();
                return;
            default:
                int defaultMode2 = PhotoActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                int i2 = photoActivity.createState + 1;
                photoActivity.createState = i2;
                // Starting from 1, later runs show the hint at counts 2, 3 and 4 and stop from 5
                // on. The count keeps growing on every further run.
                if (i2 < 5) {
                    photoActivity.showPasteHint();
                    return;
                }
                return;
        }
    }

    public PhotoRunnable(PhotoActivity photoActivity, int i) {
        int i2 = i;
        this.selector = i2;
        this.activity = photoActivity;
    }
}
