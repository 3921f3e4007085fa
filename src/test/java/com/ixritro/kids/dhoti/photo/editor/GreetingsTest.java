/*
 * Drives the greeting category grid and the greeting pager under Robolectric against the local
 * test server that TestSupport starts before every test. Each test builds an activity and idles
 * the main looper so that work posted during creation has run. It then reads the on-screen serial
 * label "# n/total" or the intent the tap started. Error reporting is checked through the server's
 * errors.log record: each check counts the tab-delimited lines that name one reporting tag before
 * the action and again after it. The open, serial, fling and reportLines helpers hold the steps
 * the tests share.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreetingsTest {
    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void categoriesGridOpensTheGreetingsOfTheTappedCategory() {
        GreetingCategoryActivity categories = Robolectric.buildActivity(GreetingCategoryActivity.class).setup().get();
        // Work posted to the main looper during setup runs only when the looper is idled, and the
        // dialog check below depends on that work having finished.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(categories.downLoadingDialog.isShowing());
        RecyclerView grid = categories.findViewById(R.id.categoryRecyclerView);
        List<String> shown = new ArrayList<>();
        View goodNight = null;
        // Only the rows the RecyclerView has laid out are visited, so the list assertion also
        // proves that all three categories fit on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.cat_name)).getText().toString();
            shown.add(name);
            // If no row reads "Good Night", the list assertion fails before the click, so
            // goodNight is never null when it is tapped.
            if (name.equals("Good Night")) goodNight = grid.getChildAt(i);
        }
        assertEquals(List.of("Birthday", "Good Morning", "Good Night"), shown);

        goodNight.performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each tap is
        // read exactly once.
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(GreetingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Good Night", open.getStringExtra("name"));
        // The display name keeps its space while the category key has none, which shows the row
        // carries two separate values rather than one string.
        assertEquals("GoodNight", open.getStringExtra("category"));
        assertEquals(2, open.getIntExtra("count", 0));
    }

    @Test
    public void greetingsShowTheCountAndButtonsWrapAround() {
        // The open helper puts the same string into both the name and the category extras.
        GreetingActivity greetings = open("Birthday", 3); // the server holds 4: count limits the list
        assertEquals("Birthday", ((TextView) greetings.findViewById(R.id.titleName)).getText().toString());
        assertEquals("# 1/3", serial(greetings));
        assertFalse(greetings.downLoadingDialog.isShowing());
        // From the first greeting, prev wraps to the last (3/3) and next then wraps back to 1/3,
        // so the index wraps at both ends.
        greetings.findViewById(R.id.prevbtn).performClick();
        assertEquals("# 3/3", serial(greetings));
        greetings.findViewById(R.id.nextbtn).performClick();
        assertEquals("# 1/3", serial(greetings));
        greetings.findViewById(R.id.nextbtn).performClick();
        assertEquals("# 2/3", serial(greetings));
    }

    @Test
    public void flingsOnThePageTurnIt() {
        GreetingActivity greetings = open("GoodMorning", 3);
        // The touch listener is taken from the shadow and called directly, so the test depends on
        // no real gesture dispatch.
        View.OnTouchListener page = shadowOf(greetings.pageLayout).getOnTouchListener();
        fling(page, 60, 300); // right: previous, wrapping to the last
        assertEquals("# 3/3", serial(greetings));
        fling(page, 300, 60); // left: next, wrapping to the first
        assertEquals("# 1/3", serial(greetings));
        fling(page, 300, 60);
        assertEquals("# 2/3", serial(greetings));
        // A 20-pixel move over 40 ms does not count as a turn, while the 240-pixel moves above do.
        fling(page, 200, 180); // too short: stays
        assertEquals("# 2/3", serial(greetings));
    }

    @Test
    public void shareSendsTheGreetingThroughTheFileProvider() throws Exception {
        GreetingActivity greetings = open("GoodNight", 2);
        // Sharing renders the greeting view, so the view must already be laid out at a non-zero
        // size; otherwise the file check could pass on an empty image.
        assertTrue(greetings.greeting.getWidth() > 0 && greetings.greeting.getHeight() > 0);
        greetings.findViewById(R.id.sharebtn).performClick();

        File temp = new File(greetings.getCacheDir(), "temp.jpg");
        assertTrue(temp.length() > 0);
        Intent share = shadowOf(greetings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(greetings.getString(R.string.file_provider_authorities), stream.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content path is the root name the provider uses for the cache directory followed by
        // the file name.
        assertEquals("/cache/temp.jpg", stream.getPath());
    }

    @Test
    public void failingStepsAreReportedAndTheScreenGoesOn() throws Exception {
        // errors.log accumulates across the run, so the count is taken before the failing call and
        // compared with the count after it.
        int loadImage = reports("GreetingActivity-loadImage()");
        GreetingActivity greetings = open("Birthday", 2);
        // Index 5 lies past the end of a two-item list, so loadImage throws
        // IndexOutOfBoundsException, which must be reported instead of ending the screen.
        greetings.index = 5;
        greetings.loadImage(); // reported on the main thread through ErrorReporter.report, without deadlock
        assertEquals(loadImage + 1, reports("GreetingActivity-loadImage()"));
        String line = lastReport("GreetingActivity-loadImage()");
        // A report line starts with the app name, then the version in parentheses and a tab;
        // reportLines finds the tag between two tabs further along.
        assertTrue(line, line.startsWith(greetings.getString(R.string.app_name) + " (1.0)\t"));
        assertTrue(line, line.contains("IndexOutOfBoundsException"));
        // After the failure, next still works and lands on the first greeting.
        greetings.findViewById(R.id.nextbtn).performClick();
        assertEquals("# 1/2", serial(greetings));

        int onCreate = reports("GreetingActivity-onCreate");
        // Built without any extras, onCreate must send no report, must leave the dialog hidden,
        // must wire the buttons and must not finish the activity.
        GreetingActivity noExtras = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(onCreate, reports("GreetingActivity-onCreate"));
        assertFalse(noExtras.downLoadingDialog.isShowing());
        assertTrue(noExtras.findViewById(R.id.nextbtn).hasOnClickListeners());
        assertFalse(noExtras.isFinishing());
    }

    @Test
    public void failedSharesAreReportedBeforeTheTapReturns() throws Exception {
        GreetingActivity greetings = open("GoodNight", 2);
        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // every share path here fails and has to report.
        shadowOf(greetings.getApplication()).checkActivities(true); // nothing takes a share here
        int facebook = reports("GreetingActivity - FBShare");
        greetings.findViewById(R.id.fbBtn).performClick(); // not installed
        assertEquals(facebook + 1, reports("GreetingActivity - FBShare"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.facebook.katana";
        // Installing the package gets past the installed check, but starting still fails because
        // no activity resolves the intent, so a second report appears.
        shadowOf(greetings.getPackageManager()).installPackage(installed);
        greetings.findViewById(R.id.fbBtn).performClick();
        assertEquals(facebook + 2, reports("GreetingActivity - FBShare"));
        int whatsapp = reports("GreetingActiivty-whatsappbtnClick");
        greetings.findViewById(R.id.whatsappbtn).performClick();
        assertEquals(whatsapp + 1, reports("GreetingActiivty-whatsappbtnClick"));
        int share = reports("GreetingActiivty-shareitBtnClick");
        greetings.findViewById(R.id.sharebtn).performClick();
        assertEquals(share + 1, reports("GreetingActiivty-shareitBtnClick"));
    }

    /**
     * Builds the pager with name, category and count extras, runs setup, then idles the looper so
     * the first greeting has loaded before any assertion.
     */
    private static GreetingActivity open(String category, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingActivity.class)
                .putExtra("name", category).putExtra("category", category).putExtra("count", count);
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String serial(GreetingActivity activity) {
        return ((TextView) activity.findViewById(R.id.sno)).getText().toString();
    }

    /**
     * Sends down, move and up events 20 ms apart at y 200, with the move at the midpoint; the view
     * argument is null, so the listener must work from the events alone.
     */
    private static void fling(View.OnTouchListener page, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        page.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        page.onTouch(null, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        page.onTouch(null, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static List<String> reportLines(String className) throws Exception {
        // A null record means the server has logged nothing yet and is treated as an empty log.
        String log = TestSupport.record("errors.log");
        List<String> lines = new ArrayList<>();
        for (String line : log == null ? new String[0] : log.split("\n")) {
            // Requiring a tab on both sides stops one tag from matching a longer tag that contains
            // it.
            if (line.contains("\t" + className + "\t")) lines.add(line);
        }
        return lines;
    }

    private static int reports(String className) throws Exception {
        return reportLines(className).size();
    }

    private static String lastReport(String className) throws Exception {
        List<String> lines = reportLines(className);
        // Callers must have produced at least one matching line; an empty list makes the get
        // throw.
        return lines.get(lines.size() - 1);
    }
}
