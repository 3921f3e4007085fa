/*
 * Covers the splash screen WelcomeActivity and the menu MainActivity against the TestSupport
 * server. The splash copies the assets under bg into the app's external pictures directory without
 * overwriting files already there. It also fills AppConfig.appList from the server, posts at most
 * one view per stored minute, and 2.5 s after creation starts MainActivity and finishes.
 * Server-side effects are read back through TestSupport.record: requests.log for view posts, and
 * views/<package> and clicks/<name> for counters. The menu tests tap each button and inspect the
 * intent it started.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.greeting.AppConfig;
import app.greeting.AppEntry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void splashCopiesBackgroundsLoadsAppsPostsViewAndOpensMenu() throws Exception {
        // A stored minute other than the current one: the view is due (minute 0 would match the default).
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // Storing the current minute plus 30 always differs from the current minute, so a view is
        // due; at minute 45, for example, 15 is stored. Mode 0 is the private preference mode.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("MINUTE", (minute + 30) % 60).commit();
        // Emptying the list first means the names asserted below can only come from this splash's
        // own load.
        AppConfig.appList = new ArrayList<>();
        // requests.log accumulates across the run, so view posts are counted before and after.
        int posts = viewPosts();
        long start = SystemClock.uptimeMillis();

        // The copy, the app list and the view post are all asserted right after setup without
        // idling, so they must finish while setup runs.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String[] assets = app.getAssets().list("bg");
        assertTrue(assets.length > 0);
        for (String name : assets) {
            try (InputStream in = app.getAssets().open("bg/" + name)) {
                // Every copied picture must match its asset byte for byte.
                assertArrayEquals(name, in.readAllBytes(), Files.readAllBytes(new File(pictures, name).toPath()));
            }
        }
        List<String> names = new ArrayList<>();
        for (AppEntry entry : AppConfig.appList) names.add(entry.appName);
        assertEquals(List.of("Sticker Maker", "Collage Frames", "Text Art"), names);
        assertEquals(posts + 1, viewPosts());
        assertEquals("1", TestSupport.record("views/" + app.getPackageName()));

        // setup() itself moves the clock a little (first frame); the hand-off is due 2.5 s after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more millisecond reaches exactly 2500 ms, and the delayed hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashKeepsExistingPicturesAndPostsTheViewOncePerMinute() throws Exception {
        while (LocalTime.now().getSecond() > 45) Thread.sleep(200); // both starts in one minute
        // A file is created in advance under the first asset's name with other contents; the
        // splash must leave it untouched.
        File kept = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), app.getAssets().list("bg")[0]);
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "mine".getBytes());
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The stored value is the current minute plus 1 (wrapping at 60), which differs from the
        // current minute, so the first start posts.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("MINUTE", (minute + 1) % 60).commit();
        int posts = viewPosts();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("mine", new String(Files.readAllBytes(kept.toPath())));
        assertEquals(posts + 1, viewPosts());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The second start, in the same minute, must not post again.
        assertEquals(posts + 1, viewPosts());
    }

    @Test
    public void menuButtonsStartTheirScreens() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        String pkg = app.getPackageName();
        // Robolectric resolves no store app, yet by default startActivity records the intent without throwing.
        Intent more = click(menu, R.id.moreAppsBtn);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The package pins the intent to the store app, and the data is the store's developer
        // page.
        assertEquals("com.android.vending", more.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());
        Intent rate = click(menu, R.id.rateBtn);
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, rate.getDataString());
        Intent share = click(menu, R.id.shareAppBtn);
        // Share-app wraps a plain-text SEND in a chooser, and the text ends with this app's store
        // details address.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        assertEquals(SecondActivity.class.getName(), click(menu, R.id.startBtn).getComponent().getClassName());
        assertEquals(Draw2Activity.class.getName(), click(menu, R.id.drawBtn).getComponent().getClassName());
        assertEquals(GreetingCategoryActivity.class.getName(), click(menu, R.id.greetingBtn).getComponent().getClassName());
        assertEquals(AlbumActivity.class.getName(), click(menu, R.id.albumBtn).getComponent().getClassName());
    }

    @Test
    public void storeButtonsFallBackToTheWebWithoutAStoreApp() {
        // With checkActivities(true), startActivity throws when nothing resolves the intent; only
        // a browser with an https VIEW filter exists, so the store-pinned intents fail and the
        // menu must retry without a package.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent more = click(menu, R.id.moreAppsBtn);
        assertNull(more.getPackage());
        // The more-apps fallback uses a different web address from the store page, while rate
        // keeps the same details address and only drops the package.
        assertEquals("https://samplestudio.example", more.getDataString());
        Intent rate = click(menu, R.id.rateBtn);
        assertNull(rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press shows the exit dialog; No dismisses it and the menu keeps running.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exitNoBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // The second back press reshows the same dialog object, and Yes then finishes the menu.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exitYesBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void appsGridShowsTheListAndATapTracksTheClickAndOpensTheLink() throws Exception {
        // Running the splash to its hand-off fills the app list, and the menu is built from the
        // exact intent the splash started.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = menu.findViewById(R.id.appsRecyclerView);
        List<String> shown = new ArrayList<>();
        View textArt = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString();
            shown.add(name);
            if (name.equals("Text Art")) textArt = grid.getChildAt(i);
        }
        assertEquals(List.of("Sticker Maker", "Collage Frames", "Text Art"), shown);

        int clicks = clicks("Text Art");
        textArt.performClick();
        assertEquals(clicks + 1, clicks("Text Art")); // posted before the tap returns
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.textart", open.getDataString());
        assertEquals("com.android.vending", open.getPackage());
    }

    /**
     * Returns the next recorded intent, or null if the tap started nothing; each call takes that
     * intent off the queue.
     */
    private static Intent click(MainActivity menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static int viewPosts() throws Exception {
        String log = TestSupport.record("requests.log");
        // A limit of -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces even when
        // the log ends with one.
        return log == null ? 0 : log.split("POST\t/api/view.php", -1).length - 1;
    }

    /**
     * Checked exceptions are wrapped in AssertionError so the helper can be used inside assertion
     * expressions; a missing counter counts as 0.
     */
    private static int clicks(String appName) {
        try {
            String count = TestSupport.record("clicks/" + appName);
            return count == null ? 0 : Integer.parseInt(count.trim());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
