/*
 * Drives DrawActivity and Draw2Activity with real touch events and clicks under native graphics,
 * and checks results by drawing views into bitmaps and reading pixels. Shared helpers carry the
 * common flows: strokeThenPickStyle checks that opening the style panel and picking a cell leaves
 * existing strokes intact, and strokeEraseCleanSave checks drawing, erasing, clearing and saving
 * to tempsave2.jpg before ThirdActivity starts. pick and cropAndReturn walk the photo dialog
 * through to CropImage and back. Tests set and read the static currentStyle fields directly.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ixritro.cropimage.CropImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawing screens: DrawActivity (after the dress editor) and Draw2Activity (draw on a photo). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void drawScreenOverTempsave1StylesDrawsErasesCleansAndSaves() throws Exception {
        // DrawActivity shows the tempsave1.jpg that the dress editor writes in the cache dir as
        // its frame background. The 60x90 size check shows the picture is used at its own size.
        writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tempsave1.jpg"), 60, 90, Color.BLUE);
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class).setup().get();
        assertPicture(a.findViewById(R.id.bgframe).getBackground(), 60, 90, Color.BLUE);

        // Cell position 4 gives style 5, because the cells skip style 4, as the position-to-style
        // table in styleCellsGiveStyles0To3Then5To8WithTheirGlow shows.
        strokeThenPickStyle(a.drawingView, a.brushButton, a.drawStyleLayout, a.stylesRecyclerView, 4);
        assertEquals(5, DrawActivity.currentStyle);
        strokeEraseCleanSave(a, a.drawingView, a.eraseButton, a.cleanButton, a.saveButton);
    }

    @Test
    public void drawOnPhotoCropsCameraAndGalleryPicturesTo2by3() throws Exception {
        Draw2Activity a = Robolectric.buildActivity(Draw2Activity.class).setup().get();
        // The photo dialog is already showing right after setup, before any click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        File photo2 = new File(a.getCacheDir(), "photo2.jpg");
        // Deleted first, so the exists check after the camera click shows that the click itself
        // creates photo2.jpg.
        photo2.delete();

        Intent camera = pick(a, R.id.camerabtn);
        assertFalse(dialog.isShowing());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(photo2.exists());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(a.getString(R.string.file_provider_authorities), out.getAuthority());
        // Writes the shot through the provider Uri the way a camera app would, before the result
        // is delivered.
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) { // as the camera
            picture(300, 300, Color.RED).compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The 300x300 shot is cropped to 2:3 keeping the full height: width 300 * 2 / 3 = 200,
        // hence the 200x300 checked below.
        cropAndReturn(a, photo2);
        assertPicture(a.photo.getBackground(), 200, 300, Color.RED);

        a.photoBtn.performClick();
        Intent gallery = pick(a, R.id.gallerybtn);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        File picked = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.jpg");
        writeJpeg(picked, 200, 100, Color.GREEN);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Equal lengths show the gallery picture is copied into photo2.jpg unchanged before
        // cropping.
        assertEquals(picked.length(), photo2.length());
        cropAndReturn(a, photo2);
        // For 200x100 the height limits the crop: width 100 * 2 / 3 = 66.67, which comes out as
        // 66, so 66x100.
        assertPicture(a.photo.getBackground(), 66, 100, Color.GREEN);
    }

    @Test
    public void drawOnPhotoStylesDrawsErasesCleansAndSaves() throws Exception {
        // Starting from style 1 makes the later check for style 0 show that the cell click changed
        // the value.
        Draw2Activity.currentStyle = 1;
        Draw2Activity a = Robolectric.buildActivity(Draw2Activity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        strokeThenPickStyle(a.drawingView, a.brushBtn, a.drawStyleLayout, a.stylesRecyclerview, 0);
        assertEquals(0, Draw2Activity.currentStyle);
        strokeEraseCleanSave(a, a.drawingView, a.eraseBtn, a.cleanBtn, a.saveBtn);
    }

    @Test
    public void styleCellsGiveStyles0To3Then5To8WithTheirGlow() throws Exception {
        DrawActivity d = Robolectric.buildActivity(DrawActivity.class).setup().get();
        Draw2Activity d2 = Robolectric.buildActivity(Draw2Activity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Cell position to style: positions 0-3 give 0-3 and positions 4-7 give 5-8, so no cell
        // gives style 4.
        int[] styles = {0, 1, 2, 3, 5, 6, 7, 8};
        for (int p = 0; p < 8; p++) {
            d.brushButton.performClick();
            cell(d.stylesRecyclerView, p).performClick();
            d2.brushBtn.performClick();
            cell(d2.stylesRecyclerview, p).performClick();
            assertEquals("position " + p, styles[p], DrawActivity.currentStyle);
            assertEquals("position " + p, styles[p], Draw2Activity.currentStyle);
            // Expected mask filter on blurPaint: a BlurMaskFilter for positions 0 to 3, an
            // EmbossMaskFilter for positions 5 and 7 (styles 6 and 8), and none for positions 4
            // and 6 (styles 5 and 7).
            Class<?> glow = p < 4 ? BlurMaskFilter.class : p % 2 == 1 ? EmbossMaskFilter.class : null;
            for (MaskFilter m : new MaskFilter[] {d.drawingView.blurPaint.getMaskFilter(), d2.drawingView.blurPaint.getMaskFilter()}) {
                assertEquals("position " + p, glow, m == null ? null : m.getClass());
            }
        }
    }

    @Test
    public void unusablePhotoResultsStartNoCropAndKeepTheBackground() throws Exception {
        Draw2Activity a = Robolectric.buildActivity(Draw2Activity.class).setup().get();
        // A cancelled camera result must not start CropImage.
        shadowOf(a).receiveResult(pick(a, R.id.camerabtn), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.photoBtn.performClick();
        // An OK gallery result without a data intent has no picture to crop.
        shadowOf(a).receiveResult(pick(a, R.id.gallerybtn), Activity.RESULT_OK, null); // no picture
        assertNull(shadowOf(a).getNextStartedActivity());

        Drawable before = a.photo.getBackground();
        a.photoBtn.performClick();
        // An OK camera result needs no data intent, since the shot is in photo2.jpg, and it does
        // start the crop.
        shadowOf(a).receiveResult(pick(a, R.id.camerabtn), Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // A real picture is put in photo2.jpg, so only the crop results decide whether the
        // background changes.
        writeJpeg(new File(a.getCacheDir(), "photo2.jpg"), 20, 30, Color.RED);
        // Neither a cancelled crop carrying an image-path nor an OK crop without one may replace
        // the background. assertSame checks that it is still the same Drawable object.
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, new Intent().putExtra("image-path", "x"));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertSame(before, a.photo.getBackground());
    }

    @Test
    public void saveBeforeLayoutStaysOnTheDrawScreen() throws Exception {
        // Stopping short of visible() means the views are never laid out and have zero size. Save
        // must then neither write tempsave2.jpg nor start the next screen.
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class).create().start().resume().get();
        a.saveButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(new File(a.getCacheDir(), "tempsave2.jpg").exists());
    }

    /** A stroke drawn before the style panel opens is there, pixel for pixel, after a style is picked. */
    private static void strokeThenPickStyle(View view, View brush, View panel, RecyclerView styles, int position) {
        // Lets posted layout work finish, so the view has a size before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        stroke(view, 40);
        // Snapshot of the stroke taken before the panel opens, compared pixel for pixel at the
        // end.
        Bitmap before = drawn(view);
        brush.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        cell(styles, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(before.sameAs(drawn(view)));
    }

    // Strokes at y=40 and y=120; erase along the first; clean; save.
    private static void strokeEraseCleanSave(Activity a, View view, View erase, View clean, View save) {
        shadowOf(Looper.getMainLooper()).idle();
        stroke(view, 40);
        stroke(view, 120);
        assertTrue(alpha(view, 60, 40) > 0);
        assertTrue(alpha(view, 60, 120) > 0);
        // The midpoint between the strokes stays empty, showing each stroke is narrower than 80 px
        // across.
        assertEquals(0, alpha(view, 60, 80));
        erase.performClick();
        // With the eraser chosen, the same path at y=40 clears that stroke and leaves the other
        // one.
        stroke(view, 40);
        assertEquals(0, alpha(view, 60, 40));
        assertTrue(alpha(view, 60, 120) > 0);
        clean.performClick();
        assertEquals(0, alpha(view, 60, 120));

        save.performClick();
        assertTrue(new File(a.getCacheDir(), "tempsave2.jpg").length() > 0);
        // Save starts ThirdActivity after writing tempsave2.jpg into the cache dir.
        assertEquals(ThirdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void stroke(View view, float y) {
        // A stroke is DOWN at x=10, MOVE steps every 10 px up to x=150, then UP, all at the same
        // y, so x=60 lies inside it. Event times and meta state are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= 150; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, y, 0));
    }

    private static int alpha(View view, int x, int y) {
        return Color.alpha(drawn(view).getPixel(x, y));
    }

    private static Bitmap drawn(View view) {
        // Needs a laid-out view: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static Intent pick(Draw2Activity a, int button) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        // The intent is taken, then anything left over from the click is cleared, so later checks
        // for a started activity see only what the result starts.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        return started;
    }

    /** Builds the CropImage the activity started, clicks Save and hands its result back. */
    private static void cropAndReturn(Draw2Activity a, File photo2) {
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), next.getComponent().getClassName());
        assertEquals(photo2.getAbsolutePath(), next.getStringExtra("image-path"));
        // aspectX 2 and aspectY 3 ask CropImage for a 2:3 crop. The 0 is the default returned when
        // an extra is missing.
        assertEquals(2, next.getIntExtra("aspectX", 0));
        assertEquals(3, next.getIntExtra("aspectY", 0));
        CropImage crop = Robolectric.buildActivity(CropImage.class, next).setup().get();
        // Save sets CropImage's result, which is then delivered to Draw2Activity as if CropImage
        // had finished.
        crop.saveButton.performClick();
        shadowOf(a).receiveResult(next, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static void assertPicture(Drawable d, int w, int h, int color) {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        // Only the centre pixel is checked. The shifts 0, 8 and 16 compare blue, green and red and
        // skip alpha, each within 23 to allow for JPEG loss.
        int p = b.getPixel(w / 2, h / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(p), Math.abs((p >> shift & 255) - (color >> shift & 255)) < 24);
        }
    }

    private static View cell(RecyclerView list, int position) {
        // Measuring and laying out at 480x4000 binds view holders for the cells.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void writeJpeg(File f, int w, int h, int color) throws Exception {
        // The external pictures dir may not exist yet, so its parents are made first.
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            picture(w, h, color).compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
    }
}
