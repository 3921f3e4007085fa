/*
 * Shows a welcome screen sized to the usable display and schedules the next screen 2.5 seconds
 * later, while doing startup work on the main thread in the meantime. onCreate puts the shared
 * preferences and the screen size into static AppConfig fields, sizes the icon and logo from that
 * width, then copies the "bg" assets into the app's external pictures folder through
 * copyDataFromAssets and copyStream. It then runs an apps loader and, when the stored minute
 * differs, a view counter. Each background job is started in GlobalScope by Tasks.start and
 * awaited with runBlocking, so onCreate returns only after it ends; errors in setup and copying
 * are sent as stack-trace strings through ErrorReportTask.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;

import app.greeting.MainScreenRunnable;

import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;

import com.google.android.gms.ads.MobileAds;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import common.AdsInitListener;
import app.greeting.AppConfig;
import app.greeting.AppsLoader;
import app.greeting.CheckBooleanCoroutine2;
import app.greeting.CheckBooleanCoroutine3;
import app.greeting.ErrorReportTask;
import app.greeting.ReportWrapper;
import app.greeting.ViewCounter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import kotlin.ExceptionsKt;

import androidx.appcompat.app.AppCompatActivity;





public final class WelcomeActivity extends AppCompatActivity {

    /**
     * Fallback for the stored "MINUTE" key: on a first launch it reads 0, so a first launch at
     * minute 0 of an hour counts as the same minute and skips the counter.
     */
    public static final int DEFAULT_VALUE = 0;

    public ImageView iconView, logoView;

    @Override
    public final void onCreate(Bundle bundle) {
        // Taken once so the loader, the counter and the error report in the catch all start in the
        // same scope.
        GlobalScope appScope = GlobalScope.INSTANCE;
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_welcome);
            MobileAds.initialize(this, new AdsInitListener());
            String packageName = getPackageName();
            SharedPreferences androidPrefs = getSharedPreferences(
                    packageName, MODE_PRIVATE);
            // Kept in a static field; the minute check further down reads the preferences back
            // from AppConfig rather than from this local.
            AppConfig.prefs = androidPrefs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                // Insets are taken ignoring visibility, so bars count even when hidden; e.g.
                // bounds 1080x2400 with top 63 and bottom 126 give a height of 2400-126-63 = 2211.
                Insets insets = windowMetrics.getWindowInsets().
                        getInsetsIgnoringVisibility(
                                WindowInsets.Type.systemBars()
                        );
                // usable screen size without the system bars
                AppConfig.width = ((windowMetrics.getBounds().width() - insets.left) - insets.right);
                AppConfig.height = ((windowMetrics.getBounds().height() - insets.bottom) - insets.top);
            } else {

                DisplayMetrics metrics = new DisplayMetrics();
                // On older versions the raw display metrics are used, with no inset subtraction
                // here.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                AppConfig.width = metrics.widthPixels;
                AppConfig.height = metrics.heightPixels;
            }
            iconView = findViewById(R.id.icon);
            logoView = findViewById(R.id.logo);
            // icon and logo are sized relative to the screen width
            int width = (int) (AppConfig.width / 2.5d);
            iconView.getLayoutParams().width = width;
            iconView.getLayoutParams().height = width;
            // For a width of 1080 the icon is 1080/2.5 = 432 square and the logo 1080/1.25 = 864
            // wide by (int)(864*0.66) = 570 tall.
            int logoWidth = (int) (AppConfig.width / 1.25d);
            logoView.getLayoutParams().width = logoWidth;
            logoView.getLayoutParams().height = (int) (logoWidth * 0.66d);
            Looper mainLooper = Looper.getMainLooper();

            // The runnable goes on the main looper, the same thread that runs the blocking work
            // below, so it fires no earlier than 2500 ms and never before onCreate has returned.
            new Handler(mainLooper).postDelayed(
                    new MainScreenRunnable(
                            17,
                            this
                    ),
                    2500L
            );

            // Runs synchronously before the loader; it reports its own errors and catches
            // everything, so it does not abort this try.
            copyDataFromAssets();
            AppConfig appConfig = new AppConfig();
            // failures of the background loader are ignored
            try {
                AppsLoader appsLoader = new AppsLoader(appConfig, this, null);
                Deferred deferred = Tasks.start(
                        appScope,
                        appsLoader
                );
                CheckBooleanCoroutine2 checkBooleanCoroutine2 = new CheckBooleanCoroutine2(
                        deferred,
                        null
                );
                // The Deferred is handed to CheckBooleanCoroutine2, and runBlocking holds the main
                // thread until that coroutine completes.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, checkBooleanCoroutine2);
            } catch (Exception loaderError) {
            }
            SharedPreferences storedPrefs = AppConfig.prefs;
            int savedMinute = storedPrefs.getInt("MINUTE", DEFAULT_VALUE);
            // Minute of the hour, 0 to 59, so the hour is ignored: saved 15 at 10:15 and a launch
            // at 11:15 also match.
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // the view counter runs at most once per minute
            boolean sameMinute = savedMinute == minute;
            // Returning here leaves onCreate entirely, so the view counter block after this try
            // does not run.
            if (sameMinute) return;

            // The new minute is stored before the counter starts, so a second launch within the
            // same minute returns early above.
            AppConfig.prefs.edit().putInt(
                    "MINUTE",
                    minute
            ).apply();
        } catch (Exception e) {
            // The catch returns after reporting, so any setup failure also skips the view counter.
            String stackTraceToString = ExceptionsKt.stackTraceToString(e);
            String tag = "WelcomeActivity-onCreate()";
            try {
                // The report is awaited through ReportWrapper; if reporting itself throws, the
                // error is dropped.
                Deferred deferred =
                        Tasks.start(appScope, new ErrorReportTask(this, tag, stackTraceToString, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(deferred, null));
            } catch (Exception reportError) {
            }
            return;
        }

        // Reached only when setup succeeded and the stored minute differed from the current one.
        try {
            Deferred deferred2 = Tasks.start(appScope, new ViewCounter(
                            this,
                            null
                    )
            );
            BuildersKt.runBlocking(
                    EmptyCoroutineContext.INSTANCE,
                    new CheckBooleanCoroutine3(
                            deferred2,
                            null
                    )
            );
        } catch (Exception counterError) {
        }

    }

    public final void copyDataFromAssets() {

        GlobalScope appScope = GlobalScope.INSTANCE;
        try {
            // getExternalFilesDir can return null when shared storage is unavailable; the
            // resulting exception lands in the outer catch and is reported.
            File targetDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String targetPath = targetDir.getAbsolutePath();
            File targetDir2 = new File(targetPath);
            boolean exists = targetDir2.exists();
            if (!exists) targetDir2.mkdirs();
            AssetManager assetManager = getAssets();
            // Names come back relative to the "bg" folder, which is why the open call adds the
            // "bg/" prefix.
            String[] assetsList = assetManager.list("bg");
            int count = assetsList.length;

            // copy every background asset that is not yet in the pictures folder
            for (int i = 0; i < count; ++i) {
                String bgAssets = assetsList[i];
                InputStream is = null;
                // Each asset has its own try, so one failed copy is reported and the loop moves on
                // to the next name.
                try {
                    File f = new File(targetDir2, bgAssets);
                    // Only existence decides: a file already present under that name is left as it
                    // is, whatever its content or size.
                    boolean copied = f.exists();
                    if (!copied) {
                        is = assetManager.open("bg/" + bgAssets);
                        FileOutputStream out = new FileOutputStream(f);
                        this.copyStream(is, out);

                        // A close failure is reported with its own tag, separate from failures
                        // during the copy itself.
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            String errorLog = ExceptionsKt.stackTraceToString(closeError);
                            try {
                                Deferred deferred = Tasks.start(
                                        appScope,
                                        new ErrorReportTask(
                                                this,
                                                "SplashActivity - copyBgAssets-out.close",
                                                errorLog,
                                                null
                                        )
                                );
                                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(deferred, null));
                            } catch (Exception reportError) {
                            }
                        }
                    }
                } catch (Exception ex) {
                    String errorLog = ExceptionsKt.stackTraceToString(ex);
                    try {
                        Deferred deferred = Tasks.start(appScope, new ErrorReportTask(this, "SplashActivity - copyBgAssets-for loop", errorLog, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(deferred, null));
                    } catch (Exception reportError) {
                    }
                } finally {
                    // The asset stream is closed for every name where it was opened, including
                    // after a failed copy; close errors are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException closeError) {

                        }
                    }
                }

            }
        } catch (Exception exception) {
            // Catches failures outside the loop, such as creating the folder or listing the
            // assets.
            String errorLog = ExceptionsKt.stackTraceToString(exception);
            String tag = "SplashActivity-copyDataFromAssets";
            try {
                Deferred deferred = Tasks.start(appScope, new ErrorReportTask(this, tag, errorLog, null));

                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(deferred, null));
            } catch (Exception reportError) {
            }
        }

    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and writes only the count read; a 2500-byte
     * asset goes as 1024, 1024, 452. Neither stream is closed here, the caller closes both.
     */
    public final void copyStream(InputStream is, FileOutputStream out) {

        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int length = is.read(buffer, 0, 1024);
                if (length != -1) {

                    out.write(buffer, 0, length);

                } else {
                    break;
                }
            }
        } catch (Exception error) {
            // The error is reported and not rethrown, so the caller goes on to close the output as
            // if the copy had ended.
            String error2 = ExceptionsKt.stackTraceToString(error);
            try {
                Deferred output = Tasks.start(
                        GlobalScope.INSTANCE,
                        new ErrorReportTask(
                                this,
                                "SplashActivity - CopyStream",
                                error2,
                                null
                        )
                );
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        new ReportWrapper(
                                output,
                                null
                        )
                );
            } catch (Exception reportError) {
            }

        }
    }
}
