/*
 * Shows a saved image whose file path arrives in the intent's "path" extra, and sizes it and six
 * action buttons from AppConfig.width. It wires each button to a ButtonClickListener with index 0
 * to 5, loads a banner ad, and requests an interstitial whose load callback is an ActivityBinder.
 * When interstitialAd is non-null, a back press shows that ad instead of finishing. getFileUri
 * turns the same path into a shareable Uri, and showPasteHint shows a toast, then posts a delayed
 * runnable. onCreate, onBackPressed and showInterstitial catch any exception, turn its stack trace
 * into a string, send it through ErrorReportTask and wait on it with runBlocking, ignoring any
 * failure of the report itself.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.greeting.ActivityBinder;
import app.greeting.AppConfig;
import app.greeting.BackNavigation;
import app.ButtonClickListener;
import app.greeting.ErrorReportTask;
import app.greeting.PhotoRunnable;
import app.greeting.ReportWrapper;

import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;

import com.google.android.gms.ads.AdView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.BaseAdView;

import kotlin.ExceptionsKt;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import androidx.appcompat.app.AppCompatActivity;

public final class PhotoActivity extends AppCompatActivity {
    public ImageView photoView;
    public ImageView homeButton;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView shareButton;
    public ImageView setAsButton;
    public ImageView deleteButton;
    public AdView adView;
    /**
     * Starts at 1 and is set to 2 only in onBackPressed, just before the interstitial is shown.
     */
    public int backPressState = 1;
    public int hintCount = 1;
    public InterstitialAd interstitialAd;

    @Override
    public final void onBackPressed() {
        try {
            // With an ad loaded, this method returns without calling finish, so leaving the screen
            // depends on what happens after the ad is shown.
            if (interstitialAd != null) {
                this.backPressState = 2;
                showInterstitial();
                return;
            }
            finish();
        } catch (Exception e) {
            String errorReport = ExceptionsKt.stackTraceToString(e);
            try {
                // The report task is started on GlobalScope, so it is not tied to this activity's
                // lifetime. runBlocking then blocks the calling thread until the ReportWrapper
                // block completes.
                Deferred asyncTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "PhotoActivity - onBackPressed", errorReport, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(asyncTask, null));
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_photo);
            View findViewById = findViewById(R.id.mAdView);
            this.adView = (AdView) findViewById;
            View findViewById2 = findViewById(R.id.photo);
            this.photoView = (ImageView) findViewById2;
            View findViewById3 = findViewById(R.id.homeBtn);
            this.homeButton = (ImageView) findViewById3;
            View findViewById4 = findViewById(R.id.whatsappBtn);
            this.whatsappButton = (ImageView) findViewById4;
            View findViewById5 = findViewById(R.id.fbBtn);
            this.facebookButton = (ImageView) findViewById5;
            View findViewById6 = findViewById(R.id.shareBtn);
            this.shareButton = (ImageView) findViewById6;
            View findViewById7 = findViewById(R.id.setasBtn);
            this.setAsButton = (ImageView) findViewById7;
            View findViewById8 = findViewById(R.id.deleteBtn);
            this.deleteButton = (ImageView) findViewById8;

            BaseAdView adLoadable = this.adView;
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adLoadable.loadAd(adRequest);
            // This BitmapDrawable constructor decodes the file at the given path. The image is set
            // as the view's background, not its src.
            this.photoView.setBackground(new BitmapDrawable(getResources(), getIntent().getStringExtra("path")));
            // The photo is 1/1.15 of the stored width with a 2:3 aspect. For example, a width of
            // 1080 gives 939 (1080 / 1.15 = 939.13, truncated), and the height is 1408 (939 × 1.5
            // = 1408.5, truncated).
            int width = (int) (((double) AppConfig.width) / 1.15d);
            // Changing the layout params here, before the first layout pass, lets the new sizes
            // apply without a separate requestLayout call.
            this.photoView.getLayoutParams().width = width;
            this.photoView.getLayoutParams().height = (int) (((double) width) * 1.5d);
            // The home button shows unless the caller passes "home" as false. A missing extra
            // counts as true.
            if (getIntent().getBooleanExtra("home", true)) {
                this.homeButton.setVisibility(View.VISIBLE);
            } else {
                this.homeButton.setVisibility(View.GONE);
            }
            // All six buttons are square at one eighth of the width, so a width of 1080 gives
            // 135-pixel buttons.
            int width2 = AppConfig.width / 8;
            this.homeButton.getLayoutParams().width = width2;
            this.homeButton.getLayoutParams().height = width2;
            this.whatsappButton.getLayoutParams().width = width2;
            this.whatsappButton.getLayoutParams().height = width2;
            this.facebookButton.getLayoutParams().width = width2;
            this.facebookButton.getLayoutParams().height = width2;
            this.shareButton.getLayoutParams().width = width2;
            this.shareButton.getLayoutParams().height = width2;
            this.setAsButton.getLayoutParams().width = width2;
            this.setAsButton.getLayoutParams().height = width2;
            this.deleteButton.getLayoutParams().width = width2;
            this.deleteButton.getLayoutParams().height = width2;
            this.homeButton.setOnClickListener(new ButtonClickListener(this, 0));
            this.whatsappButton.setOnClickListener(new ButtonClickListener(this, 1));
            this.facebookButton.setOnClickListener(new ButtonClickListener(this, 2));
            this.shareButton.setOnClickListener(new ButtonClickListener(this, 3));
            this.setAsButton.setOnClickListener(new ButtonClickListener(this, 4));
            this.deleteButton.setOnClickListener(new ButtonClickListener(this, 5));
            String adUnitId = getResources().getString(R.string.admob_interstitial_id);
            AdRequest.Builder adRequestBuilder3 = new AdRequest.Builder();
            AdRequest adRequest3 = adRequestBuilder3.build();
            // The interstitial loads asynchronously. interstitialAd stays null until this
            // ActivityBinder callback runs, so back presses made before then simply finish.
            InterstitialAd.load(this, adUnitId, adRequest3, new ActivityBinder(this, 1));
        } catch (Exception e) {
            String errorReport = ExceptionsKt.stackTraceToString(e);
            try {
                Deferred asyncTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "PhotoActivity-onCreate", errorReport, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(asyncTask, null));
            } catch (Exception e2) {
            }
        }
    }


    /**
     * Does nothing when no ad is loaded. The full-screen callback is attached before show so that
     * it is in place for the ad's events.
     */
    public final void showInterstitial() {
        try {
            if (this.interstitialAd != null) {
                InterstitialAd interstitialAd2 = this.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.setFullScreenContentCallback(new BackNavigation(this, 1));
                }
                InterstitialAd interstitialAd3 = this.interstitialAd;
                if (interstitialAd3 != null) {
                    interstitialAd3.show(this);
                }
            }
        } catch (Exception e) {
            String errorReport = ExceptionsKt.stackTraceToString(e);
            try {
                Deferred asyncTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "PhotoActivity-showInterstitial", errorReport, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(asyncTask, null));
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Returns null when the file no longer exists, so callers must handle a null Uri.
     */
    public final Uri getFileUri() {
        Uri uri;
        Uri fromFile;
        File file = new File(getIntent().getStringExtra("path"));
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String authority = getString(R.string.file_provider_authorities);
                fromFile = FileProvider.getUriForFile(this, authority, file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            uri = fromFile;
        } else {
            uri = null;
        }
        return uri;
    }

    public final void showPasteHint() {
        Toast hint = Toast.makeText(this, "\"Long click on Say something about this photo and click on paste.\"", Toast.LENGTH_LONG);
        // Centres the toast, offset by 100 pixels on each axis.
        hint.setGravity(Gravity.CENTER, 100, 100);
        hint.show();
        // The no-argument Handler posts to the current thread's looper. The 3500 ms delay matches
        // the length of Toast.LENGTH_LONG, so the PhotoRunnable runs about when the toast goes
        // away.
        new Handler().postDelayed(new PhotoRunnable(this, 1), 3500L);
    }
}
