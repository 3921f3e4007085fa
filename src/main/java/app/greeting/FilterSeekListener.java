/*
 * Reapplies the photo adjustments on SecondActivity whenever one of its seek bars moves. Each
 * change reads the contrast, brightness and saturation bars together and scales their values. It
 * then runs SecondActivity.adjustContrastBrightness on currentBitmap and shows the result in both
 * photo views. The mode field picks one of three branches, but all three run the same steps, so
 * one class serves every bar. The start and stop tracking callbacks only check their argument.
 */
package app.greeting;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixritro.kids.dhoti.photo.editor.SecondActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only onProgressChanged does any work here.
 */
public final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Accepts 0, 1 or any other value, and every value leads to the same behaviour.
     */
    public final int mode;
    /**
     * Supplies the source bitmap, the three bars and both target image views. All of them must be
     * assigned before the first progress event.
     */
    public final SecondActivity activity;

    public FilterSeekListener(SecondActivity secondActivity, int mode) {
        this.mode = mode;
        this.activity = secondActivity;
    }

    /**
     * The progress argument and the fromUser flag are ignored, and the values are read from the
     * bars themselves. This means programmatic setProgress calls also trigger a full recompute.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SecondActivity secondActivity = this.activity;
                // The input is always currentBitmap, never the last output. Edits therefore do not
                // stack, and moving a bar back restores the earlier look.
                Bitmap bitmap = secondActivity.currentBitmap;
                if (bitmap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar progressBar = secondActivity.contrastSeekBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contrastseekbar");
                    throw null;
                }
                // Float division: progress 25 gives contrast 1.0, 50 gives 2.0, and 0 gives 0.0.
                float contrast = progressBar.getProgress() / 25.0f;
                ProgressBar progressBar2 = secondActivity.brightSeekBar;
                if (progressBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightseekbar");
                    throw null;
                }
                // Brightness is the raw progress with no scaling; for example, progress 40 becomes
                // 40.0.
                float brightness = progressBar2.getProgress();
                ProgressBar progressBar3 = secondActivity.saturationSeekBar;
                if (progressBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saturationseekbar");
                    throw null;
                }
                // Saturation is divided by 20, so progress 20 gives 1.0 and 30 gives 1.5.
                Bitmap adjustContrastBrightness = SecondActivity.adjustContrastBrightness(secondActivity, bitmap, contrast, brightness, progressBar3.getProgress() / 20.0f);
                ImageView imageView = secondActivity.photo;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                    throw null;
                }
                // Both views receive the same bitmap object, so they always show the same result.
                imageView.setImageBitmap(adjustContrastBrightness);
                // If either view was never assigned, UninitializedPropertyAccessException is
                // thrown out of the callback, because nothing here catches it.
                ImageView imageView2 = secondActivity.photo2;
                if (imageView2 != null) {
                    imageView2.setImageBitmap(adjustContrastBrightness);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photo2");
                    throw null;
                }
            // Same steps as mode 0, in a separate branch.
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SecondActivity secondActivity1 = this.activity;
                Bitmap bitmap1 = secondActivity1.currentBitmap;
                if (bitmap1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar contrastBar1 = secondActivity1.contrastSeekBar;
                if (contrastBar1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contrastseekbar");
                    throw null;
                }
                float contrast1 = contrastBar1.getProgress() / 25.0f;
                ProgressBar brightBar1 = secondActivity1.brightSeekBar;
                if (brightBar1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightseekbar");
                    throw null;
                }
                float brightness1 = brightBar1.getProgress();
                ProgressBar saturationBar1 = secondActivity1.saturationSeekBar;
                if (saturationBar1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saturationseekbar");
                    throw null;
                }
                Bitmap adjusted1 = SecondActivity.adjustContrastBrightness(secondActivity1, bitmap1, contrast1, brightness1, saturationBar1.getProgress() / 20.0f);
                ImageView photoView1 = secondActivity1.photo;
                if (photoView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                    throw null;
                }
                photoView1.setImageBitmap(adjusted1);
                ImageView secondPhotoView1 = secondActivity1.photo2;
                if (secondPhotoView1 != null) {
                    secondPhotoView1.setImageBitmap(adjusted1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photo2");
                    throw null;
                }
            // Reached for every mode other than 0 and 1, and again runs the same steps.
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SecondActivity secondActivity2 = this.activity;
                Bitmap bitmap2 = secondActivity2.currentBitmap;
                if (bitmap2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar progressBar4 = secondActivity2.contrastSeekBar;
                if (progressBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contrastseekbar");
                    throw null;
                }
                float contrast2 = progressBar4.getProgress() / 25.0f;
                ProgressBar progressBar5 = secondActivity2.brightSeekBar;
                if (progressBar5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightseekbar");
                    throw null;
                }
                float brightness2 = progressBar5.getProgress();
                ProgressBar progressBar6 = secondActivity2.saturationSeekBar;
                if (progressBar6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("saturationseekbar");
                    throw null;
                }
                Bitmap adjustContrastBrightness2 = SecondActivity.adjustContrastBrightness(secondActivity2, bitmap2, contrast2, brightness2, progressBar6.getProgress() / 20.0f);
                ImageView imageView3 = secondActivity2.photo;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                    throw null;
                }
                imageView3.setImageBitmap(adjustContrastBrightness2);
                ImageView imageView4 = secondActivity2.photo2;
                if (imageView4 != null) {
                    imageView4.setImageBitmap(adjustContrastBrightness2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photo2");
                    throw null;
                }
        }
    }

    /**
     * Does nothing beyond throwing if seekBar is null.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
        }
    }

    /**
     * Also does nothing when the user lets go, since each change was already applied during the
     * drag.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
        }
    }
}
