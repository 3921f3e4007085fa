/*
 * Each test uses save to write JPEGs of distinct widths into the app's external Pictures
 * directory, then builds and sets up the real activities and clicks their buttons. Started intents
 * are read from the activity shadows instead of launching anything, and results are handed back
 * with receiveResult. The main looper is idled where the code under test posts work, such as the
 * album's update after a result or the delayed paste hint. Each width belongs to one file, so
 * shown tells which file a view displays.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import app.greeting.AppConfig;

/** The album (AlbumActivity) and the photo screen (PhotoActivity) with its six buttons. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoTest {
    /**
     * getFileUri is expected to build each Uri from this prefix plus the file name.
     */
    private static final String URI_BASE = "content://com.ixritro.kids.dhoti.photo.editor.fileprovider/pictures/";
    /**
     * save writes here, and the album is expected to list only the .jpg files in this directory.
     */
    private final File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Before
    public void forgetFileProviderRoots() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void albumListsPhotosNewestFirstAndDeleteDropsOne() throws Exception {
        String older = save("20240101120000.jpg", 21);
        String newest = save("20240301093000.jpg", 22);
        String oldest = save("20231231235959.jpg", 23);
        // The .png has the largest name yet must not appear, so the album has to filter by
        // extension and not only sort.
        save("20250101000000.png", 24);
        // A non-image file must be skipped too.
        new File(pictures, "notes.txt").createNewFile();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Sorted descending by name, so the second file saved comes first.
        assertEquals(Arrays.asList(newest, older, oldest), AppConfig.list);
        RecyclerView grid = album.albumRecyclerView;
        assertEquals(3, grid.getChildCount());
        // Width 22 marks the newest file, which confirms that the grid follows the list order.
        assertEquals(22, shown(grid.getChildAt(0).findViewById(R.id.photo)));

        grid.getChildAt(0).performClick();
        IntentForResult opened = shadowOf(album).getNextStartedActivityForResult();
        // The album starts PhotoActivity for a result under request code 1.
        assertEquals(1, opened.requestCode);
        assertEquals(PhotoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(newest, opened.intent.getStringExtra("path"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, opened.intent).setup().get();
        // Opened from the album without the home extra, so home is hidden; open passes that extra,
        // and there home shows.
        assertEquals(View.GONE, photo.homeButton.getVisibility());

        // Runs the delete branch: the file goes, and the result carries its path back.
        photo.deleteButton.performClick();
        assertFalse(new File(newest).exists());
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        shadowOf(album).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        // Lets the album finish whatever it posts on receiving the result before the list and grid
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(older, oldest), AppConfig.list);
        assertEquals(2, grid.getChildCount());
        // Width 21, the older file, now leads.
        assertEquals(21, shown(grid.getChildAt(0).findViewById(R.id.photo)));
    }

    @Test
    public void photoScreenShowsThePhotoAndSharesItsUri() throws Exception {
        PhotoActivity photo = open(save("20240505101010.jpg", 25));
        assertEquals(25, shown(photo.photoView));
        assertEquals(View.VISIBLE, photo.homeButton.getVisibility());

        // Robolectric records the started intent without resolving it, so com.whatsapp need not be
        // installed.
        photo.whatsappButton.performClick();
        assertSend(shadowOf(photo).getNextStartedActivity(), "com.whatsapp");
        photo.shareButton.performClick();
        assertSend(shadowOf(photo).getNextStartedActivity(), null);
        photo.setAsButton.performClick();
        // Button 4 wraps its intent in a chooser, so the real intent is read from EXTRA_INTENT.
        Intent setAs = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(URI_BASE + "20240505101010.jpg", setAs.getData().toString());
        assertEquals("image/*", setAs.getType());
    }

    @Test
    public void facebookNeedsTheAppAndLeavesTheMessageToPaste() throws Exception {
        PhotoActivity photo = open(save("20240505101010.jpg", 20));
        photo.facebookButton.performClick();
        // Without com.facebook.katana installed, nothing is started and only the toast appears.
        assertNull(shadowOf(photo).getNextStartedActivity());
        assertEquals("Facebook is not installed in your mobile.", ShadowToast.getTextOfLatestToast());

        // Registering the package makes the getPackageInfo check succeed on the next click.
        shadowOf(photo.getPackageManager()).installPackage(packageInfo("com.facebook.katana"));
        photo.facebookButton.performClick();
        Intent sent = shadowOf(photo).getNextStartedActivity();
        assertSend(sent, "com.facebook.katana");
        ClipboardManager clipboard = photo.getSystemService(ClipboardManager.class);
        // The clipboard must hold exactly the text sent with the share.
        assertEquals(sent.getStringExtra(Intent.EXTRA_TEXT), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + photo.getPackageName()));
        // The paste hint follows and is shown four times, 3.5 s apart, then stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("click on paste"));
        // The one earlier toast is the not-installed notice from the first click.
        assertEquals(1 + 4, ShadowToast.shownToastCount());
    }

    @Test
    public void homeShowsTheHeldInterstitialThenOpensTheMenu() throws Exception {
        PhotoActivity photo = open(save("20240505101010.jpg", 20));
        // PhotoActivity holds an interstitial right after setup.
        assertNotNull(photo.interstitialAd);
        photo.homeButton.performClick();
        // Showing the interstitial clears the field and, on closing, opens the menu; that is why
        // the menu intent appears although action 0 returned early.
        assertNull(photo.interstitialAd);
        assertMenu(shadowOf(photo).getNextStartedActivity());
        // The home action does not call finish itself.
        assertFalse(photo.isFinishing());
        // With no interstitial left, the second click goes straight to the menu intent.
        photo.homeButton.performClick();
        assertMenu(shadowOf(photo).getNextStartedActivity());
    }

    @Test
    public void backShowsTheHeldInterstitialThenClosesAndTheAlbumKeepsThePhoto() throws Exception {
        String path = save("20240505101010.jpg", 20);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        album.albumRecyclerView.getChildAt(0).performClick();
        // getNextStartedActivity also returns intents that were started for a result.
        Intent opened = shadowOf(album).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, opened).setup().get();
        assertNotNull(photo.interstitialAd);
        // Back with an interstitial held shows it and then closes the screen, with no menu started
        // and RESULT_CANCELED.
        photo.onBackPressed();
        assertNull(photo.interstitialAd);
        assertNull(shadowOf(photo).getNextStartedActivity());
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
        // A cancelled result carries no intent, and the album must keep both its list and the
        // file.
        shadowOf(album).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(path), AppConfig.list);
        assertTrue(new File(path).exists());
    }

    private PhotoActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("path", path).putExtra("home", true);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    private String save(String name, int width) throws Exception {
        // Only the width varies between files; JPEG keeps the dimensions, which shown reads back.
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The width of the picture a view shows, which tells the saved files apart (no pixel checks:
     * Robolectric's native graphics has no Linux Arm build, and legacy graphics keeps only sizes).
     */
    private static int shown(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getWidth();
    }

    private static void assertSend(Intent intent, String targetPackage) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(targetPackage, intent.getPackage());
        assertEquals("image/*", intent.getType());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(URI_BASE + "20240505101010.jpg", String.valueOf(stream));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static void assertMenu(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Exactly CLEAR_TOP: any extra flag on the menu intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    private static PackageInfo packageInfo(String name) {
        // A PackageInfo with only the name is enough for the shadow package manager to report the
        // app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
