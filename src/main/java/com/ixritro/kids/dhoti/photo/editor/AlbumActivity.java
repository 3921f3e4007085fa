/*
 * Lists the .jpg files in the app's external Pictures directory and shows them in a three-column
 * RecyclerView grid next to a banner ad. onCreate binds the views, loads the ad, and refills the
 * shared AppConfig.list through loadPhotosFromStorage. Only after that does it create
 * MainItemAdapter and attach it. When a launched screen returns RESULT_OK for request code 1,
 * onActivityResult drops the returned path from AppConfig.list and refreshes the adapter. Failures
 * in onCreate and in loading are caught and passed to ErrorReportTask, and the caller waits for
 * that report.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.greeting.AlbumNavigator;
import app.greeting.AppConfig;
import app.greeting.ErrorReportTask;
import app.greeting.MainItemAdapter;
import app.greeting.ReportWrapper;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;



import kotlin.ExceptionsKt;


import sorting.OrderComparator;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE;

    /**
     * Null until onCreate assigns it; if a result arrives while it is still null, onActivityResult
     * throws through throwUninitializedPropertyAccessException.
     */
    public MainItemAdapter albumAdapter;
    public RecyclerView albumRecyclerView;
    /**
     * Built with this activity when the instance is constructed and handed to the adapter, so it
     * exists before onCreate runs.
     */
    public final AlbumNavigator clickListener = new AlbumNavigator(this);
    public AdView adView;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 1 removes the returned path from the grid.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<String> list = AppConfig.list;
            // A successful request-1 result must carry an intent; a null one makes checkNotNull
            // throw, and nothing in this method catches it.
            Intrinsics.checkNotNull(intent);
            String stringExtra = intent.getStringExtra("path");
            // remove(Object) drops only the first equal entry; a path that is not in the list
            // leaves the list unchanged.
            list.remove(stringExtra);
            RecyclerView.Adapter adapter = this.albumAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("albumAdapter");
                throw null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any exception in setup, including the uninitialized-property throws below, skips the
        // remaining steps and goes to the catch, so the screen can be left partly set up.
        try {
            setContentView(R.layout.activity_album);
            View findViewById = findViewById(R.id.mAdView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.mAdView)");
            this.adView = (AdView) findViewById;
            View findViewById2 = findViewById(R.id.albumRecyclerView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.albumRecyclerView)");
            this.albumRecyclerView = (RecyclerView) findViewById2;
            BaseAdView adViewBase = this.adView;
            if (adViewBase == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                throw null;
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            adViewBase.loadAd(builder.build());
            // Runs before the adapter is built, so AppConfig.list already holds the sorted paths
            // when the adapter is created.
            loadPhotosFromStorage();
            this.albumAdapter = new MainItemAdapter(this, this.clickListener);
            RecyclerView recyclerView = this.albumRecyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                RecyclerView recyclerView2 = this.albumRecyclerView;
                if (recyclerView2 != null) {
                    MainItemAdapter adapter = this.albumAdapter;
                    if (adapter != null) {
                        recyclerView2.setAdapter(adapter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("albumAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("albumRecyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("albumRecyclerView");
                throw null;
            }
        } catch (Exception e) {
            // Only the message is reported here, not the stack trace; a null message becomes the
            // text "null" through String.valueOf.
            String message = e.getMessage();
            try {
                // Report the failure in the background
                String tag = "AlbumActivity - onCreate";
                Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, tag, String.valueOf(message), null));
                // runBlocking holds the main thread until the ReportWrapper block finishes; an
                // exception from reporting is swallowed, so onCreate still returns.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Replaces AppConfig.list with a new empty list on every call before anything can fail, so a
     * failed scan leaves the list empty rather than stale. Only the top level of the directory is
     * read, and the suffix test is case-sensitive: "a.jpg" is kept, while "b.JPG" and "c.jpeg" are
     * not.
     */
    public final void loadPhotosFromStorage() {
        AppConfig.list = new ArrayList();
        try {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is unavailable; checkNotNull
            // then throws, and the catch reports it with the list still empty.
            Intrinsics.checkNotNull(externalFilesDir);
            File file = new File(externalFilesDir.getAbsolutePath());
            if (!file.exists()) {
                // A directory that had to be created has no files yet, so the list stays empty;
                // the sort below still runs on it.
                file.mkdirs();
            } else {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    // Equals listFiles.length != 0, because the XOR with true is true only for a
                    // non-empty array.
                    if ((listFiles.length == 0) ^ true) {
                        for (File file2 : listFiles) {
                            String absolutePath = file2.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "ff.absolutePath");
                            if (absolutePath.endsWith(".jpg")) {
                                List<String> list = AppConfig.list;
                                String absolutePath2 = file2.getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(absolutePath2, "ff.absolutePath");
                                list.add(absolutePath2);
                            }
                        }
                    }
                }
            }
            // Sorts in place with OrderComparator(1); this is reached on every path that did not
            // throw, including an empty list.
            Collections.sort(AppConfig.list, new OrderComparator(1));
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                String tag = "AlbumActivity-" + "getPhotosFromStorage";
                Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, tag, stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
            } catch (Exception ignored) {
            }
        }
    }
}
