/*
 * Tests ThirdActivity, which shows tempsave2.jpg from the cache as its background and adds image
 * stickers from a panel and text stickers from TextActivity. Native graphics mode gives the
 * bitmaps real pixels, so saved and displayed images can be checked by colour. start writes a
 * 40×60 blue JPEG before building the activity. Because JPEG is lossy, colours are compared with
 * the assertNear tolerance. Text comes back through an activity result carrying TEXT,
 * TYPEFACE_NAME and COLOR_CODE extras, which the tests either produce with TextActivity or build
 * by hand.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.ixritro.stickerview.Sticker;
import com.ixritro.stickerview.TextSticker;
import sticker.ImageSticker;

/** Stickers and text: ThirdActivity with TextActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {
    /**
     * Pure blue background, far from the sticker's red, so either one can be told apart at a
     * single pixel.
     */
    private static final int BLUE = Color.rgb(0, 0, 255);
    private static final int RED10 = 0xFFFFCDD2;
    private static final int STICKER_RED = Color.rgb(242, 24, 24); // the st1 sticker's colour

    @Test
    public void showsCachedPictureAsBackground() throws Exception {
        ThirdActivity a = start();
        Bitmap bg = ((BitmapDrawable) a.bgFrame.getBackground()).getBitmap();
        assertEquals(40, bg.getWidth());
        assertEquals(60, bg.getHeight());
        // The centre pixel (20, 30) is compared loosely because the background went through JPEG.
        assertNear(BLUE, bg.getPixel(20, 30));
    }

    @Test
    public void stickerCellAddsStickerAndHidesPanel() throws Exception {
        ThirdActivity a = start();
        a.stickerButton.performClick();
        assertEquals(View.VISIBLE, a.stickerLayout.getVisibility());
        // The sticker button toggles the panel: a second tap hides it.
        a.stickerButton.performClick();
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
        addSticker(a);
        assertEquals(1, a.stickerView.getStickers().size());
        assertTrue(a.stickerView.getStickers().get(0) instanceof ImageSticker);
        // The sticker just added becomes the selected one.
        assertSame(a.stickerView.getStickers().get(0), a.stickerView.getSelectedSticker());
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
    }

    @Test
    public void textScreenResultAddsTextSticker() throws Exception {
        ThirdActivity a = start();
        a.stickerButton.performClick();
        // Tapping text hides the panel and starts TextActivity for a result.
        a.textButton.performClick();
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
        Intent open = textScreenIntent(a);
        // Done without a pick: the first colour of the list, red10, and the first font.
        TextActivity plain = Robolectric.buildActivity(TextActivity.class, open).setup().get();
        assertEquals(RED10, plain.textInput.getCurrentTextColor());
        plain.textInput.setText("Hi");
        plain.doneLayout.performClick();
        // Done without a pick still sends a colour: the text's current colour.
        assertEquals(RED10, shadowOf(plain).getResultIntent().getIntExtra("COLOR_CODE", 0));
        // receiveResult hands the result to ThirdActivity's onActivityResult as if TextActivity
        // had returned it.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(plain).getResultIntent());
        TextSticker first = (TextSticker) a.stickerView.getStickers().get(0);
        assertEquals(RED10, first.textPaint.getColor());

        TextActivity t = Robolectric.buildActivity(TextActivity.class, open).setup().get();
        // The surrounding spaces are returned unchanged in the result, but the sticker built from
        // it holds the trimmed "Hi".
        t.textInput.setText("  Hi ");
        t.colorsLayout.performClick();
        idle();
        t.colorsRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Colour cell 2 must give hue 40 at full saturation and value, and the expected value
        // comes from hsvToColor itself rather than a literal.
        int colour = TextActivity.hsvToColor(40, 1f, 1f);
        assertEquals(colour, t.textInput.getCurrentTextColor());
        t.fontsLayout.performClick();
        idle();
        // Opening the font list hides the colour list; font cell 7 must be Pacifico-Regular.ttf.
        assertEquals(View.GONE, t.colorsRecycler.getVisibility());
        t.fontsRecycler.findViewHolderForAdapterPosition(7).itemView.performClick();
        t.doneLayout.performClick();

        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Intent result = shadowOf(t).getResultIntent();
        assertEquals("  Hi ", result.getStringExtra("TEXT"));
        assertEquals("Pacifico-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        assertEquals(colour, result.getIntExtra("COLOR_CODE", 0));

        shadowOf(a).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(2, a.stickerView.getStickers().size());
        TextSticker s = (TextSticker) a.stickerView.getStickers().get(1);
        assertEquals("Hi", s.text);
        assertEquals(colour, s.textPaint.getColor());
        assertNotEquals(first.getWidth(), s.getWidth()); // Courgette and Pacifico are different faces
    }

    @Test
    public void textScreenRefusesEmptyTextAndBackSendsNothing() throws Exception {
        // Built with no intent extras, the text screen starts with empty input.
        TextActivity t = Robolectric.buildActivity(TextActivity.class).setup().get();
        t.doneLayout.performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertNull(shadowOf(t).getResultIntent());
        t.backButton.performClick();
        assertTrue(t.isFinishing());
        assertNull(shadowOf(t).getResultIntent());
    }

    @Test
    public void textResultsThatAddNoSticker() throws Exception {
        ThirdActivity a = start();
        // Four results that must add nothing: cancelled, blank text, an unknown font, and no data
        // at all; the saving flag must also stay false.
        feedText(a, Activity.RESULT_CANCELED, textResult("Hi", "Pacifico-Regular.ttf"));
        feedText(a, Activity.RESULT_OK, textResult("   ", "Pacifico-Regular.ttf"));
        feedText(a, Activity.RESULT_OK, textResult("Hi", "NoSuchFont.ttf"));
        feedText(a, Activity.RESULT_OK, null);
        assertEquals(0, a.stickerView.getStickers().size());
        assertFalse(a.stickerView.saving);
    }

    @Test
    public void frameTapClearsSelection() throws Exception {
        ThirdActivity a = start();
        addSticker(a);
        assertNotNull(a.stickerView.getSelectedSticker());
        // A tap on the frame clears the selection but keeps the sticker.
        a.savingLayout.performClick();
        assertNull(a.stickerView.getSelectedSticker());
        assertEquals(1, a.stickerView.getStickers().size());
    }

    @Test
    public void saveWritesTimestampedPictureAndOpensPhotoScreen() throws Exception {
        ThirdActivity a = start();
        addSticker(a);
        idle();
        // Rounded down to a whole second because the file name stamp has only seconds;
        // 12:00:05.700 becomes 12:00:05.000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        a.nextButton.performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("home", false));
        File file = new File(next.getStringExtra("path"));
        assertEquals(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        // The name is 14 digits in yyyyMMddHHmmss form followed by .jpg.
        assertTrue(file.getName(), file.getName().matches("\\d{14}\\.jpg"));
        long stamp = new SimpleDateFormat("yyyyMMddHHmmss").parse(file.getName().substring(0, 14)).getTime();
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());

        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int w = a.savingLayout.getWidth();
        int h = a.savingLayout.getHeight();
        // The saved picture has savingLayout's size, so it is a render of that layout.
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        Sticker sticker = a.stickerView.getStickers().get(0);
        PointF centre = sticker.getMappedCenter();
        // The sticker's centre must show its own colour in the saved file.
        assertNear(STICKER_RED, saved.getPixel((int) centre.x, (int) centre.y));
        // The sticker's top-left corner (transparent in st1): no frame line, no icon there.
        float[] corners = sticker.getMappedCorners();
        assertNear(BLUE, saved.getPixel((int) corners[0], (int) corners[1]));
    }

    private static ThirdActivity start() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The activity reads this file while it is created, so the file is written before the
        // build; quality 95 keeps the blue close enough for assertNear.
        Bitmap bg = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bg.eraseColor(BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "tempsave2.jpg"))) {
            bg.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ThirdActivity a = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        idle();
        return a;
    }

    /** Opens the sticker panel and taps its first cell (st1). */
    private static void addSticker(ThirdActivity a) {
        a.stickerButton.performClick();
        idle();
        a.stickerRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static Intent textScreenIntent(ThirdActivity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // receiveResult finds the request by this intent, so callers feed results back with the
        // same intent object.
        assertEquals(31, started.requestCode);
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void feedText(ThirdActivity a, int resultCode, Intent data) {
        a.textButton.performClick();
        shadowOf(a).receiveResult(textScreenIntent(a), resultCode, data);
        idle();
    }

    private static Intent textResult(String text, String font) {
        // The colour is fixed at Color.RED; only the text and the font vary between cases.
        return new Intent().putExtra("TEXT", text).putExtra("TYPEFACE_NAME", font).putExtra("COLOR_CODE", Color.RED);
    }

    private static void assertNear(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Each channel may differ by at most 19, which absorbs JPEG rounding.
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 20
                && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
    }

    private static void idle() {
        // Runs posted main-thread work, such as RecyclerView layout, so view holders exist before
        // a cell is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
