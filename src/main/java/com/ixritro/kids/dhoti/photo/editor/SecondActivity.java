/*
 * onCreate wires the views, adapters, bars and menu buttons once; the picture itself arrives later
 * through onActivityResult. showPhotoSelectionDialog offers camera or gallery, and the chosen
 * source answers under cameraRequestCode or galleryRequestCode. onActivityResult decodes that
 * picture, makes it currentBitmap and fits it into photo and photo2 through
 * ZoomRotateTouchListener's shared matrix. adjustContrastBrightness is static and returns a new
 * bitmap, leaving its input untouched. Each entry point catches its own exceptions and reports
 * them under its own tag instead of crashing.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.greeting.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.greeting.BgAdapter;
import app.greeting.DressAdapter;
import app.greeting.FilterSeekListener;
import app.greeting.SecondActivityMenuListener;
import app.greeting.SecondActivityPickerListener;
import app.greeting.SecondActivityViewHelper;
import app.greeting.ZoomRotateTouchListener;
import kotlin.jvm.internal.Ref;
import kotlin.ExceptionsKt;

/**
 * Dress editor: the picked photo shows through the head of the chosen dress (the dress mask on
 * maskLayout), over a chosen background, with brightness, contrast and saturation bars. photo2 is
 * an unmasked copy of the photo that the touch listener fades in while the photo is moved.
 */
public final class SecondActivity extends AppCompatActivity {
    /**
     * onActivityResult tells the two picker results apart by these codes.
     */
    public final int cameraRequestCode = 21;
    /**
     * Must differ from cameraRequestCode; a result with any other code is ignored.
     */
    public final int galleryRequestCode = 22;

    /**
     * Replaced by each picked picture; it holds the transparent tile from onCreate until the first
     * pick.
     */
    public Bitmap currentBitmap;
    public FrameLayout savingLayout;
    public ImageView bgFrame;
    public MaskableFrameLayout maskLayout;
    public ImageView photo;
    public ImageView dressImage;
    public ImageView photo2;
    public LinearLayout bgLayout;
    public LinearLayout dressLayout;
    public LinearLayout brightnessLayout;
    public SeekBar brightSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar saturationSeekBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Outside the try so that the activity is still created when the layout or a view below
        // fails.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_second);
            // Each cast assumes the layout's view type; a mismatch throws ClassCastException, and
            // the catch skips all setup after it.
            AdView adView = (AdView) findViewById(R.id.mAdView);
            savingLayout = (FrameLayout) findViewById(R.id.layoutforsaving);
            bgFrame = (ImageView) findViewById(R.id.bgframe);
            maskLayout = (MaskableFrameLayout) findViewById(R.id.masklayout);
            photo = (ImageView) findViewById(R.id.photo);
            dressImage = (ImageView) findViewById(R.id.dressimage);
            photo2 = (ImageView) findViewById(R.id.photo2);
            bgLayout = (LinearLayout) findViewById(R.id.bg_Layout);
            dressLayout = (LinearLayout) findViewById(R.id.dress_Layout);
            brightnessLayout = (LinearLayout) findViewById(R.id.brightness_Layout);
            brightSeekBar = (SeekBar) findViewById(R.id.brightseekbar);
            contrastSeekBar = (SeekBar) findViewById(R.id.contrastseekbar);
            saturationSeekBar = (SeekBar) findViewById(R.id.saturationseekbar);

            adView.loadAd(new AdRequest.Builder().build());

            // Until a photo is picked the bars work on a transparent tile.
            currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_25x25);
            // The layout starts on the first dress (d_01), so its mannequin mask goes with it.
            maskLayout.setMask(R.drawable.m_01);

            RecyclerView bgRecycler = (RecyclerView) findViewById(R.id.bgRecyclerview);
            bgRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            bgRecycler.setAdapter(new BgAdapter(this, new SecondActivityViewHelper(this)));
            RecyclerView dressRecycler = (RecyclerView) findViewById(R.id.dressRecyclerview);
            dressRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            dressRecycler.setAdapter(new DressAdapter(this, new SecondActivityViewHelper(this)));

            // Each bar gets its own index: 0 for brightness, 1 for contrast, 2 for saturation.
            brightSeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this, 0));
            contrastSeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this, 1));
            saturationSeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this, 2));

            photo.setOnTouchListener(new ZoomRotateTouchListener(this, new SecondActivityViewHelper(this)));

            // Listener indexes: 0 photo, 1 background, 2 dress, 3 brightness, 4 save.
            findViewById(R.id.photoBtn).setOnClickListener(new SecondActivityMenuListener(this, 0));
            findViewById(R.id.bgBtn).setOnClickListener(new SecondActivityMenuListener(this, 1));
            findViewById(R.id.dressBtn).setOnClickListener(new SecondActivityMenuListener(this, 2));
            findViewById(R.id.brightnessBtn).setOnClickListener(new SecondActivityMenuListener(this, 3));
            findViewById(R.id.saveBtn).setOnClickListener(new SecondActivityMenuListener(this, 4));
        } catch (Exception e) {
            ErrorReporter.report(this, "SecondActivity-onCreate", ExceptionsKt.stackTraceToString(e));
        }
    }

    /**
     * Asks for the photo source. The dialog sits in a Ref.ObjectRef so that both picker listeners
     * can dismiss it.
     */
    public final void showPhotoSelectionDialog() {
        try {
            View rootView = getLayoutInflater().inflate(R.layout.photodialoglayout, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).create();
            Ref.ObjectRef holder = new Ref.ObjectRef();
            // element is set before the listeners exist, so either button can dismiss the dialog
            // from its first click.
            holder.element = dialog;
            Button camera = (Button) rootView.findViewById(R.id.camerabtn);
            Button gallery = (Button) rootView.findViewById(R.id.gallerybtn);
            camera.setOnClickListener(new SecondActivityPickerListener(this, holder, 0));
            gallery.setOnClickListener(new SecondActivityPickerListener(this, holder, 1));
            dialog.show();
        } catch (Exception e) {
            ErrorReporter.report(this, "SecondActivity-showPhotoSelectionDialog", ExceptionsKt.stackTraceToString(e));
        }
    }

    /**
     * The camera result is read from photo.jpg in the cache directory (where the picker asked the
     * camera to write it), the gallery result from the returned Uri. The picture becomes
     * currentBitmap and is shown in photo and photo2, fitted into the view.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request code, returns here before data is
        // read; a cancelled result may carry no data.
        if (resultCode != RESULT_OK || (requestCode != cameraRequestCode && requestCode != galleryRequestCode)) {
            return;
        }
        try {
            InputStream in = requestCode == cameraRequestCode
                    ? new FileInputStream(new File(getCacheDir().getAbsolutePath() + "/photo.jpg"))
                    : getContentResolver().openInputStream(data.getData());
            Bitmap picked;
            try {
                // decodeStream returns null for data it cannot decode; the finally closes in
                // either way.
                picked = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // Throwing here skips every assignment below, so the previous currentBitmap and views
            // stay and the failure is reported under the camera or gallery tag.
            if (picked == null) {
                throw new IllegalStateException("Picked image could not be decoded");
            }
            currentBitmap = picked;
            // Start from the picture fitted and centred in the view; the touch listener's shared
            // matrix is set too, so the next gesture continues from here.
            Matrix fit = ZoomRotateTouchListener.currentMatrix;
            // The reset also covers a view with no size yet: fit then stays the identity, and the
            // picture is drawn unscaled from the top-left corner.
            fit.reset();
            int viewWidth = photo.getWidth();
            int viewHeight = photo.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                // The smaller ratio makes both sides fit. A 4000 by 3000 picture in a 1000 by 800
                // view gives min(0.25, 0.267) = 0.25 and a scaled size of 1000 by 750, with
                // offsets 0 and (800 - 750) / 2 = 25 to centre it.
                float scale = Math.min((float) viewWidth / picked.getWidth(), (float) viewHeight / picked.getHeight());
                fit.setScale(scale, scale);
                fit.postTranslate((viewWidth - picked.getWidth() * scale) / 2f, (viewHeight - picked.getHeight() * scale) / 2f);
            }
            photo.setImageBitmap(picked);
            photo.setImageMatrix(fit);
            // photo2 gets the same bitmap and matrix, so the unmasked copy lines up exactly with
            // the masked photo.
            photo2.setImageBitmap(picked);
            photo2.setImageMatrix(fit);
        } catch (Exception e) {
            // The tag says which source failed, camera or gallery.
            String tag = requestCode == cameraRequestCode ? "SecondActivity-onActivityResult-camera" : "SecondActivity-onActivityResult-gallery";
            ErrorReporter.report(this, tag, ExceptionsKt.stackTraceToString(e));
        }
    }

    /**
     * A new bitmap of the same size with the colours of bitmap adjusted. contrast scales the
     * channels around mid grey (1 leaves them unchanged), brightness is added to each channel on
     * the 0 to 255 scale (0 leaves them unchanged), and saturation goes to
     * ColorMatrix.setSaturation (0 grey, 1 unchanged). On failure the error is reported and
     * bitmap itself is returned.
     */
    public static Bitmap adjustContrastBrightness(SecondActivity activity, Bitmap bitmap, float contrast, float brightness, float saturation) {
        try {
            // Folds the contrast pivot into the brightness offset. Contrast 1.5 and brightness 10
            // give 10 + (1 - 1.5) * 128 = -54, so a channel at 128 becomes 1.5 * 128 - 54 = 138,
            // and mid grey moves only by the brightness.
            float offset = brightness + (1f - contrast) * 128f;
            // The rows give red, green, blue and alpha. Each colour is scaled by contrast and
            // shifted by offset, and the last row passes alpha through unchanged.
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    contrast, 0, 0, 0, offset,
                    0, contrast, 0, 0, offset,
                    0, 0, contrast, 0, offset,
                    0, 0, 0, 1, 0});
            ColorMatrix saturationMatrix = new ColorMatrix();
            saturationMatrix.setSaturation(saturation);
            // preConcat puts saturationMatrix before this matrix, so saturation is applied to each
            // pixel first and contrast and brightness then act on its result.
            colorMatrix.preConcat(saturationMatrix);
            // Always ARGB_8888, whatever the input's config; the filter clamps each channel to 0
            // to 255.
            Bitmap adjusted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            new Canvas(adjusted).drawBitmap(bitmap, 0, 0, paint);
            return adjusted;
        } catch (Exception e) {
            // activity may be null, and the failure then goes unreported.
            if (activity != null) {
                ErrorReporter.report(activity, "SecondActivity-adjustContrastBrightness", ExceptionsKt.stackTraceToString(e));
            }
            // The caller gets back the very bitmap it passed, unadjusted.
            return bitmap;
        }
    }
}
