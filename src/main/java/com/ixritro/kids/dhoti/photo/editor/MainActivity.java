/*
 * onCreate builds everything inside one try, in this order: the layout, the exit dialog, the seven
 * numbered button listeners, the banner ad and the apps grid. An exception stops the rest of that
 * setup and is reported under the onCreate tag instead of crashing, and whatever was set before it
 * stays in place. onBackPressed reads the exitDialog field that onCreate sets, so whether the
 * dialog exists decides between asking and leaving.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;




import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import app.greeting.ErrorReporter;

import app.greeting.MainActivityHolder;
import app.greeting.MainButtonClickListener;
import app.greeting.MainItemAdapter;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.ExceptionsKt;

/**
 * The home screen opened by the splash. Seven buttons share one MainButtonClickListener, told apart
 * by the number it is given, and the grid lists the other apps in AppConfig.appList. Back asks
 * before leaving.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Built once in onCreate. Its Yes and No buttons (listener numbers 7 and 8) dismiss it.
     */
    public Dialog exitDialog;
    public AdView adView;
    public RecyclerView appsRecyclerView;
    public MainItemAdapter appsAdapter;

    @Override
    public final void onBackPressed() {
        try {
            Dialog dialog = this.exitDialog;
            // Without a dialog (onCreate failed before building it) back leaves as usual.
            if (dialog != null) {
                dialog.show();
                return;
            }
            // The default back handling, which leaves this screen.
            super.onBackPressed();
        } catch (Exception e) {
            // A failure is reported and the back press is then dropped, so the screen stays.
            String errorReport = ExceptionsKt.stackTraceToString(e);
            ErrorReporter.report(this, "MainActivity-onBackPressed", errorReport);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Kept outside the try: an activity whose onCreate skips super.onCreate fails with
        // SuperNotCalledException, whatever else goes wrong.
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_main);

            // The exit question is built before anything else can fail, so back always has it.
            Dialog dialog = new Dialog(this);
            // Must come before the dialog's setContentView; requesting a window feature after
            // content has been added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dialog);
            // Looked up in the dialog's own view tree; the activity's findViewById would not find
            // these buttons.
            Button yesButton = (Button) dialog.findViewById(R.id.exitYesBtn);
            Button noButton = (Button) dialog.findViewById(R.id.exitNoBtn);
            // 7 dismisses the dialog and finishes this activity, 8 only dismisses it.
            yesButton.setOnClickListener(new MainButtonClickListener(this, 7));
            noButton.setOnClickListener(new MainButtonClickListener(this, 8));
            // Set only after both listeners are attached, so a failure in the lines above leaves
            // exitDialog null.
            this.exitDialog = dialog;

            // The number given to each listener picks its action, from 0 for more apps to 6 for
            // the album.
            findViewById(R.id.moreAppsBtn).setOnClickListener(new MainButtonClickListener(this, 0));
            findViewById(R.id.rateBtn).setOnClickListener(new MainButtonClickListener(this, 1));
            findViewById(R.id.shareAppBtn).setOnClickListener(new MainButtonClickListener(this, 2));
            findViewById(R.id.startBtn).setOnClickListener(new MainButtonClickListener(this, 3));
            findViewById(R.id.drawBtn).setOnClickListener(new MainButtonClickListener(this, 4));
            findViewById(R.id.greetingBtn).setOnClickListener(new MainButtonClickListener(this, 5));
            findViewById(R.id.albumBtn).setOnClickListener(new MainButtonClickListener(this, 6));

            View findViewById = findViewById(R.id.mAdView);
            // Throws when the layout has no mAdView; the catch then skips the ad and the apps
            // grid.
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.mAdView)");
            this.adView = (AdView) findViewById;
            BaseAdView adViewBase = this.adView;
            AdRequest.Builder builder = new AdRequest.Builder();
            adViewBase.loadAd(builder.build());

            // The splash fills AppConfig.appList; the adapter reads that list itself.
            View findViewById2 = findViewById(R.id.appsRecyclerView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.appsRecyclerView)");
            this.appsRecyclerView = (RecyclerView) findViewById2;
            this.appsAdapter = new MainItemAdapter(this, new MainActivityHolder(this));
            // Three columns: seven apps would fill two rows and leave one in the third.
            this.appsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            this.appsRecyclerView.setAdapter(this.appsAdapter);
        } catch (Exception e) {
            String errorReport = ExceptionsKt.stackTraceToString(e);
            // The tag names the step that failed, so reports from onCreate and onBackPressed stay
            // apart.
            ErrorReporter.report(this, "MainActivity-onCreate", errorReport);
        }
    }
}
