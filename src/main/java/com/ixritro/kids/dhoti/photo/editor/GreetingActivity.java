/*
 * Shows one greeting image at a time for the category named in the launching intent, from a JSON
 * list of image URLs paged by buttons or swipes. onCreate binds the views, reads the name,
 * category and count extras, builds the loading dialog and calls loadData, which starts
 * GreetingDataLoader on GlobalScope and blocks until DownloadDoneCoroutine completes.
 * loadJsonFromUrl fetches the feed text and parseJson appends its URLs to the shared
 * AppConfig.greetingList, which loadImage reads at the current index. The click, swipe, ad and
 * delayed-runnable helpers all receive this activity, so its public fields and methods are the
 * state they share.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.greeting.ActivityBinder;
import app.greeting.AppConfig;
import app.greeting.BackNavigation;
import app.greeting.DownloadDoneCoroutine;
import app.greeting.ErrorReportTask;
import app.greeting.GreetingClickListener;
import app.greeting.GreetingDataLoader;
import app.greeting.GreetingDelayedRunnable;
import app.greeting.PageSwipeListener;
import app.greeting.ReportWrapper;

import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdView;
import app.greeting.ErrorReporter;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import com.google.android.gms.ads.AdRequest;

import kotlin.io.TextStreamsKt;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ExceptionsKt;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.app.AppCompatActivity;

public final class GreetingActivity extends AppCompatActivity {
    /**
     * Zero-based position in AppConfig.greetingList of the greeting on screen; loadImage uses it
     * both for the image URL and for the counter text, so it must be below the list size whenever
     * loadImage runs.
     */
    public int index;
    /**
     * Stays null until an ad is assigned from outside this class; showInterstitial treats null as
     * the cue to request an ad instead of showing one.
     */
    public InterstitialAd interstitialAd;
    public AlertDialog downLoadingDialog;
    public AdView adView;
    public TextView titleText;
    public RelativeLayout pageLayout;
    public ImageView greeting;
    public ImageView prevBtn;
    public ImageView nextBtn;
    public ImageView shareBtn;
    public ImageView whatsappBtn;
    public ImageView fbBtn;
    public TextView serialText;
    /**
     * Page background drawables; loadImage picks one at random on every call, so consecutive
     * greetings can share a background.
     */
    public final Integer[] backgrounds = {
            R.drawable.quotes_bg1,
            R.drawable.quotes_bg2,
            R.drawable.quotes_bg3};
    /**
     * Number of greetings requested, sent as the count query parameter; onCreate replaces it with
     * the count extra, which also defaults to 5.
     */
    public int count = 5;
    public int hintCount = 1;
    /**
     * Category key sent as the cat query parameter; onCreate overwrites it from the category
     * extra.
     */
    public String category = "GoodMorning";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_greeting);

            View findViewById = findViewById(R.id.mAdView);
            adView = (AdView) findViewById;
            View findViewById2 = findViewById(R.id.titleName);
            titleText = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.page);
            pageLayout = (RelativeLayout) findViewById3;
            View findViewById4 = findViewById(R.id.greeting);
            greeting = (ImageView) findViewById4;
            View findViewById5 = findViewById(R.id.sno);
            serialText = (TextView) findViewById5;
            View findViewById6 = findViewById(R.id.prevbtn);
            prevBtn = (ImageView) findViewById6;
            View findViewById7 = findViewById(R.id.nextbtn);
            nextBtn = (ImageView) findViewById7;
            View findViewById8 = findViewById(R.id.sharebtn);
            shareBtn = (ImageView) findViewById8;
            View findViewById9 = findViewById(R.id.whatsappbtn);
            whatsappBtn = (ImageView) findViewById9;
            View findViewById10 = findViewById(R.id.fbBtn);
            fbBtn = (ImageView) findViewById10;
            // The banner request is made before any greeting data loads and does not depend on it.
            adView.loadAd(new AdRequest.Builder().build());
            TextView textView = titleText;
            // With no extras the title is set to null; when extras exist but lack a name key, the
            // title falls back to Greetings.
            textView.setText(getIntent().getExtras() != null ? getIntent().getExtras().getString("name", "Greetings") : null);
            category = String.valueOf(getIntent().getExtras() != null ? getIntent().getExtras().getString("category", "GoodMorning") : null);
            Integer num = 5;
            if (getIntent().getExtras() != null) {
                num = getIntent().getExtras().getInt("count", 5);
            }
            count = num.intValue();
            // The dialog must exist before loadData, which shows it first; its only content is the
            // inflated loadingdialoglayout, with no title or buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View inflate = layoutInflater.inflate(R.layout.loadingdialoglayout, null);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            downLoadingDialog = create;
            // loadData catches its own exceptions, so the button sizing and listener setup below
            // still run even if loading fails.
            loadData();
            // Navigation and share buttons are sized relative to the screen width.
            int i = AppConfig.width / 8;
            prevBtn.getLayoutParams().width = i;
            prevBtn.getLayoutParams().height = i;
            nextBtn.getLayoutParams().width = i;
            nextBtn.getLayoutParams().height = i;
            shareBtn.getLayoutParams().width = i;
            shareBtn.getLayoutParams().height = i;
            whatsappBtn.getLayoutParams().width = i;
            whatsappBtn.getLayoutParams().height = i;
            fbBtn.getLayoutParams().width = i;
            fbBtn.getLayoutParams().height = i;
            // Each button gets its own GreetingClickListener, told apart only by the integer 0 to
            // 4 passed along with this activity.
            prevBtn.setOnClickListener(new GreetingClickListener(this, 0));
            nextBtn.setOnClickListener(new GreetingClickListener(this, 1));
            shareBtn.setOnClickListener(new GreetingClickListener(this, 2));
            whatsappBtn.setOnClickListener(new GreetingClickListener(this, 3));
            fbBtn.setOnClickListener(new GreetingClickListener(this, 4));
            RelativeLayout relativeLayout = pageLayout;
            // Swipes are detected on the whole page layout, not just on the image view.
            relativeLayout.setOnTouchListener(new PageSwipeListener(this));
        } catch (Exception e) {
            // Setup failures are sent through ErrorReportTask started on GlobalScope, and
            // runBlocking holds the calling thread until the ReportWrapper coroutine given that
            // task finishes, so onCreate returns only after that step.
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                Deferred newTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "GreetingActivity-onCreate", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(newTask, null));
            } catch (Exception exception) {
                // Reporting the error failed as well; nothing more can be done.
            }
        }
    }

    public final void loadData() {
        try {
            // Shows the dialog built in onCreate; if it has not been created yet, show throws and
            // control falls into the catch below.
            AlertDialog alertDialog = downLoadingDialog;
            alertDialog.show();
            // The loader runs on GlobalScope, outside this activity's lifecycle, while runBlocking
            // keeps the calling thread (the main thread when reached from onCreate) blocked until
            // DownloadDoneCoroutine, given the task and this activity, completes.
            Deferred loadTask = Tasks.start(GlobalScope.INSTANCE, new GreetingDataLoader(this, null));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DownloadDoneCoroutine(loadTask, this));
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                Deferred newTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "GreetingActivity-loadData", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(newTask, null));
            } catch (Exception exception2) {
                // Reporting the error failed as well; nothing more can be done.
            }
        }
    }

    public final void loadImage() {
        try {
            RelativeLayout relativeLayout = pageLayout;
            // nextInt(3) yields 0, 1 or 2, always a valid index into backgrounds.
            relativeLayout.setBackgroundResource(backgrounds[new Random().nextInt(backgrounds.length)]);
            TextView textView = serialText;
            // For index 4 with 20 entries, the counter reads # 5/20.
            textView.setText("# " + (index + 1) + "/" + AppConfig.greetingList.size());
            // Glide is bound to the application context rather than the activity, and it loads the
            // URL at index into the greeting view.
            RequestManager with = Glide.with(getApplicationContext());
            String imageUrl = AppConfig.greetingList.get(index);
            RequestBuilder<Drawable> requestBuilder = with.asDrawable().load(imageUrl);
            ImageView imageView = greeting;
            requestBuilder.into(imageView);
            // Show an interstitial every ten greetings.
            if (index % 10 == 0) {
                showInterstitial();
            }
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            // Unlike onCreate and loadData, this reports through ErrorReporter.report directly,
            // without a coroutine task.
            ErrorReporter.report(this, "GreetingActivity-loadImage()", stackTrace);
        }
    }

    /**
     * Expects a JSON object whose Greetings array holds objects that each have an imgurl string.
     */
    public final void parseJson(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("Greetings");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // URLs are appended to the shared static list, which is not cleared here, so
                    // repeated calls accumulate entries.
                    List<String> list = AppConfig.greetingList;
                    String imageUrl = jsonObject.getString("imgurl");
                    list.add(imageUrl);
                }

            }
        } catch (JSONException jsonException) {
            // A malformed item stops the loop, but URLs appended before it stay in the list; an
            // empty string, as loadJsonFromUrl returns on failure, fails at the JSONObject
            // constructor and adds nothing.
            ErrorReporter.report(this, "GreetingActivity-parsingJsonData()", ExceptionsKt.stackTraceToString(jsonException));
        }
    }

    public final void showInterstitial() {
        try {
            // When an ad is already held, the BackNavigation callback is attached before show, so
            // it is in place for the full-screen events.
            InterstitialAd adsInterstitialAd = interstitialAd;
            if (adsInterstitialAd != null) {
                adsInterstitialAd.setFullScreenContentCallback(new BackNavigation(this, 0));
                InterstitialAd interstitialAd2 = interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.show(this);
                }
                return;
            }
            // With no ad yet, this requests one with ActivityBinder as the load callback; this
            // call itself shows nothing.
            String adUnitId = getResources().getString(R.string.admob_interstitial_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, adUnitId, adRequest, new ActivityBinder(this, 0));
        } catch (Exception exception) {
            ErrorReporter.report(this, "GreetingActivity-showInterstitial", ExceptionsKt.stackTraceToString(exception));
        }
    }

    /**
     * Returns a URI for temp.jpg in the cache directory, or null when that file does not exist, so
     * callers must write the file first and must handle null.
     */
    public final Uri createShareUri() {
        Uri photoUri = null;
        File file = new File(getCacheDir().getAbsolutePath() + "/temp.jpg");
        if (file.exists()) {
            // SDK 23 and above get a content URI from the FileProvider, using the authority string
            // from resources; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT > 22) {
                photoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), file);
            } else {
                photoUri = Uri.fromFile(file);
            }
        }
        return photoUri;
    }

    public final String loadJsonFromUrl() {
        String json = "";
        try {
            // The category is URL-encoded as UTF-8, so Good Night becomes Good+Night; count is
            // appended as is, giving cat=Good+Night&count=5.
            URL url = new URL("https://content.example/api/Greeting/greetings.php?cat="
                    + URLEncoder.encode(category, StandardCharsets.UTF_8.name()) + "&count=" + count);
            Charset charset = StandardCharsets.UTF_8;
            // The whole response body is read into memory on the calling thread and decoded as
            // UTF-8.
            json = new String(TextStreamsKt.readBytes(url), charset);
        } catch (IOException exception) {
            // On any I/O failure the error is reported and the empty string is returned, which
            // parseJson cannot parse.
            ErrorReporter.report(this, "GreetingCategoryActivity-loadJSONFromUrl()", ExceptionsKt.stackTraceToString(exception));
        }
        return json;
    }

    public final void showHint() {
        Toast text = Toast.makeText(this, "\"Long click on Say something about this photo and click on paste.\"", Toast.LENGTH_LONG);
        // Gravity 17 centers the toast, and the offsets shift it by 100 pixels in x and in y.
        text.setGravity(17, 100, 100);
        text.show();
        // After 3.5 seconds, a GreetingDelayedRunnable with code 1 runs on the looper of the
        // thread that called showHint.
        new Handler().postDelayed(new GreetingDelayedRunnable(this, 1), 3500L);
    }
}
