/*
 * Drives SecondActivity, the dress editor, under native graphics. Each test builds it fresh and
 * settles the main looper, and settle runs again after every click and result so posted layout and
 * work finish before checks. Pictures enter only through the photo dialog: choose clicks one of
 * its buttons and returns the started intent, and pick answers the gallery intent with a Uri,
 * usually of a PNG written to the cache dir. Checks read the bitmaps shown in photo and photo2,
 * the image matrix, the mask's drawn pixels, and the tempsave1.jpg written before DrawActivity
 * starts.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dress editor, SecondActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressEditorTest {
    /**
     * Must equal the app's FileProvider authority: both the expected camera output Uri and the
     * content Uri for the gallery pick are built with it.
     */
    private static final String AUTHORITY = "com.ixritro.kids.dhoti.photo.editor.fileprovider";
    /**
     * Pointer index 1 moved into the action's index bits, so ACTION_POINTER_DOWN | SECOND and
     * ACTION_POINTER_UP | SECOND refer to the second finger.
     */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private SecondActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.forgetFileProviderRoots();
        activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        settle();
    }

    @Test
    public void galleryPickShowsPictureFittedInPhotoAndPhoto2() throws Exception {
        // The photo view's size is read before the pick, for the fit checks below.
        int w = activity.photo.getWidth(), h = activity.photo.getHeight();
        pick(RESULT_OK, FileProvider.getUriForFile(activity, AUTHORITY, save("picked.png", solid(100, 50, Color.BLUE))));
        assertEquals(100, activity.currentBitmap.getWidth());
        assertSame(activity.currentBitmap, shown(activity.photo));
        assertSame(activity.currentBitmap, shown(activity.photo2));
        // Picture points: the centre (50, 25) and the middle of the right edge (100, 25) of the
        // 100x50 picture.
        float[] points = {50, 25, 100, 25};
        activity.photo.getImageMatrix().mapPoints(points);
        assertEquals(w / 2f, points[0], 0.5f);
        assertEquals(h / 2f, points[1], 0.5f);
        // The gap is half the shown width. A 2:1 picture fitted to width w gives w/2, and fitted
        // to height h gives h, so the smaller wins. For example, a 400x150 view fits the picture
        // to its height, shows it at 300x150 and gives min(200, 150) = 150.
        assertEquals(Math.min(w / 2f, h), points[2] - points[0], 0.5f);
        // A cancelled or an undecodable pick keeps the picture.
        Bitmap kept = activity.currentBitmap;
        // A cancelled result is ignored even though its picture is valid.
        pick(RESULT_CANCELED, solid(30, 30, Color.GREEN));
        File junk = new File(activity.getCacheDir(), "junk.png");
        // Written to a real file, so the pick gets as far as decoding and fails there.
        Files.write(junk.toPath(), new byte[] {1, 2, 3});
        pick(RESULT_OK, Uri.fromFile(junk));
        assertSame(kept, activity.currentBitmap);
    }

    @Test
    public void cameraButtonCapturesIntoProviderUriAndShowsShot() throws Exception {
        Intent capture = choose(R.id.camerabtn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://" + AUTHORITY + "/cache/photo.jpg", output.toString());
        // The shot is saved at the file behind the provider Uri before the result is delivered.
        save("photo.jpg", solid(60, 90, Color.GREEN));
        // The result carries no data intent; the activity reads the file it named in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, RESULT_OK, null);
        assertEquals(60, activity.currentBitmap.getWidth());
        assertSame(activity.currentBitmap, shown(activity.photo));
    }

    @Test
    public void bgAndDressTapsSetBackgroundDressAndMask() throws Exception {
        // A picture the size of the photo view, so every visible part of the photo is blue for the
        // mask check.
        pick(RESULT_OK, solid(activity.photo.getWidth(), activity.photo.getHeight(), Color.BLUE));
        assertMasked();
        // Cell positions count from 0 and resource names from 01: position 1 gives bg_02 and
        // position 4 gives d_05.
        tapCell(R.id.bgBtn, R.id.bgRecyclerview, 1);
        assertTrue(looksLike(activity.bgFrame.getBackground(), R.drawable.bg_02));
        tapCell(R.id.dressBtn, R.id.dressRecyclerview, 4);
        assertTrue(looksLike(activity.dressImage.getBackground(), R.drawable.d_05));
        // The dress choice also switches the mask to the matching m_05.
        assertEquals(R.drawable.m_05, activity.maskLayout.maskResource);
        assertMasked();
    }

    @Test
    public void barsRecolourShownPhotoFromKeptPicture() throws Exception {
        pick(RESULT_OK, solid(20, 20, Color.rgb(200, 100, 50)));
        // Brightness 50 adds 50 to each channel: (200, 100, 50) becomes (250, 150, 100).
        activity.brightSeekBar.setProgress(50);
        assertColour(250, 150, 100, shown(activity.photo));
        assertSame(shown(activity.photo), shown(activity.photo2));
        // Each check sees every bar as set so far, and the colours are worked from the kept
        // picture, not from the last shown bitmap.
        activity.brightSeekBar.setProgress(0);
        activity.contrastSeekBar.setProgress(50);
        assertColour(255, 72, 0, shown(activity.photo));
        activity.contrastSeekBar.setProgress(25);
        activity.saturationSeekBar.setProgress(0);
        // With saturation at 0, all three channels come out equal, giving a grey.
        assertColour(118, 118, 118, shown(activity.photo));
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsPhotoAndCopy() throws Exception {
        pick(RESULT_OK, solid(100, 100, Color.BLUE));
        // Start values of the photo's image matrix, read before any touch.
        float x = at(Matrix.MTRANS_X), y = at(Matrix.MTRANS_Y), scale = at(Matrix.MSCALE_X);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A one-finger drag of (30, 60) moves the translation by the same amount.
        touch(MotionEvent.ACTION_MOVE, 80, 110);
        assertEquals(x + 30, at(Matrix.MTRANS_X), 0.01f);
        assertEquals(y + 60, at(Matrix.MTRANS_Y), 0.01f);
        assertEquals(activity.photo.getImageMatrix(), activity.photo2.getImageMatrix());
        // While a finger is down, the copy in photo2 shows at alpha 0.25 and follows the same
        // matrix. It goes back to 0 on release.
        assertEquals(0.25f, activity.photo2.getAlpha(), 0f);
        touch(MotionEvent.ACTION_UP, 80, 110);
        assertEquals(0f, activity.photo2.getAlpha(), 0f);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Second finger at (200, 100), 100 px from the first along x.
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 100, 100, 200, 100);
        // The fingers are now 200 px apart, twice the starting spread, so the scale doubles.
        touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(2 * scale, at(Matrix.MSCALE_X), 0.001f);
        touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150); // turned a quarter, spread as at the start
        // After a 90-degree turn at the starting spread, the diagonal holds scale * cos 90 = 0 and
        // the skew holds scale * sin 90 = scale. The sign depends on the turn's direction, so only
        // the magnitude is checked.
        assertEquals(0f, at(Matrix.MSCALE_X), 0.001f);
        assertEquals(scale, Math.abs(at(Matrix.MSKEW_X)), 0.001f);
        touch(MotionEvent.ACTION_POINTER_UP | SECOND, 150, 50, 150, 150);
        assertEquals(0f, activity.photo2.getAlpha(), 0f);
    }

    @Test
    public void eachPanelButtonTogglesItsPanelAndHidesOthers() {
        // Panels shown, in the order background, dress, brightness.
        assertEquals("100", panelsAfter(R.id.bgBtn));
        assertEquals("010", panelsAfter(R.id.dressBtn));
        // A second click on the open panel's button closes it.
        assertEquals("000", panelsAfter(R.id.dressBtn));
        assertEquals("001", panelsAfter(R.id.brightnessBtn));
        assertEquals("100", panelsAfter(R.id.bgBtn));
        // The photo button hides every panel while it opens the dialog.
        assertEquals("000", panelsAfter(R.id.photoBtn));
        for (int id : new int[] {R.id.photoBtn, R.id.bgBtn, R.id.dressBtn, R.id.brightnessBtn, R.id.saveBtn}) {
            // Each button's label fits on a single line.
            assertEquals(1, ((TextView) activity.findViewById(id)).getLineCount());
        }
    }

    @Test
    public void saveWithAPanelOpenWritesTheWholeShownPictureToTempsave1AndOpensDraw() throws Exception {
        pick(RESULT_OK, solid(activity.photo.getWidth(), activity.photo.getHeight(), Color.BLUE));
        int w = activity.savingLayout.getWidth(), h = activity.savingLayout.getHeight();
        // Opening the dress panel first checks that an open panel does not cut down the saved
        // picture.
        click(R.id.dressBtn);
        assertTrue(activity.dressLayout.isShown());
        click(R.id.saveBtn);
        byte[] saved = Files.readAllBytes(new File(activity.getCacheDir(), "tempsave1.jpg").toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(w + "x" + h, jpeg.getWidth() + "x" + jpeg.getHeight());
        // Pixel (2, 2) must be (242, 133, 133) within 2 per channel, despite JPEG loss.
        assertColour(242, 133, 133, jpeg);
        int hole = jpeg.getPixel(w / 2, h * 35 / 180); // the photo in the mask's head hole
        assertTrue(Integer.toHexString(hole), Color.blue(hole) > 200 && Color.red(hole) < 40);
        // Save goes on to DrawActivity, which reads this tempsave1.jpg.
        assertEquals(DrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void settle() {
        // 100 ms of simulated time runs posted work, such as layout after a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens the photo dialog, clicks one of its buttons and returns the intent that started. */
    private Intent choose(int buttonId) {
        click(R.id.photoBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity also removes the intent from the queue, so each call to choose
        // sees only the intent from its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Through the photo dialog's gallery button, answered with resultCode and uri. */
    private void pick(int resultCode, Uri uri) {
        Intent request = choose(R.id.gallerybtn);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The Uri is always wrapped in a data intent, even for a cancelled result.
        shadowOf(activity).receiveResult(request, resultCode, new Intent().setData(uri));
        settle();
    }

    private void pick(int resultCode, Bitmap picture) throws Exception {
        // Every bitmap pick reuses p.png in the cache dir, overwriting the previous one.
        pick(resultCode, Uri.fromFile(save("p.png", picture)));
    }

    private File save(String name, Bitmap picture) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps colours exact, so pixel checks depend only on what the activity does to
            // them.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void tapCell(int button, int grid, int position) {
        click(button);
        ((RecyclerView) activity.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private void touch(int action, float... xy) {
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Pointer ids follow the number of points: one finger uses id 0, and two use 0 and 1.
        int[] ids = points.length == 1 ? new int[] {0} : new int[] {0, 1};
        // assertTrue requires the photo to report every event of a gesture as handled.
        assertTrue(activity.photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, points, 0, 1, 1, 0, 0, 0, 0)));
    }

    /** Only the mask's shape, an ellipse in the upper part (m_*), shows the photo. */
    private void assertMasked() {
        int w = activity.maskLayout.getWidth(), h = activity.maskLayout.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        activity.maskLayout.draw(new Canvas(out));
        // The corner and the bottom middle stay fully transparent, outside the mask's shape.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        assertEquals(0, Color.alpha(out.getPixel(w / 2, h - 3)));
        // The point 35/180 of the way down lies in the mask's shape and must show the photo's blue
        // exactly.
        assertEquals(Color.BLUE, out.getPixel(w / 2, h * 35 / 180));
    }

    private String panelsAfter(int button) {
        click(button);
        return (activity.bgLayout.isShown() ? "1" : "0") + (activity.dressLayout.isShown() ? "1" : "0")
                + (activity.brightnessLayout.isShown() ? "1" : "0");
    }

    private static void assertColour(int r, int g, int b, Bitmap bitmap) {
        // Reads pixel (2, 2) only, allowing 2 per channel.
        int c = bitmap.getPixel(2, 2);
        assertEquals(r, Color.red(c), 2);
        assertEquals(g, Color.green(c), 2);
        assertEquals(b, Color.blue(c), 2);
    }

    private boolean looksLike(Drawable drawable, int resId) {
        Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), resId);
        // sameAs compares size, config and every pixel, so the background must be that resource
        // decoded the same way.
        return ((BitmapDrawable) drawable).getBitmap().sameAs(picture);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap solid(int w, int h, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private float at(int index) {
        // Fills the nine matrix values and returns one of them, indexed by Matrix constants such
        // as MTRANS_X.
        float[] v = new float[9];
        activity.photo.getImageMatrix().getValues(v);
        return v[index];
    }
}
