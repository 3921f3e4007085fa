/*
 * Prepares a drawing screen by binding a banner ad, a hidden style picker, a button bar with save,
 * brush, erase and clean buttons, a MyView drawing surface and a saving frame, then loading the
 * ad. The bgframe view's background is decoded from tempsave1.jpg in the app cache directory. The
 * bar and buttons are sized from AppConfig.width. All four buttons share the DrawActionListener
 * class, told apart by codes 0 to 3, while the style list uses OptionsAdapter with styleListener
 * in a two-column grid. Any exception in onCreate is caught and its stack trace reported, so setup
 * may stop partway.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import app.greeting.ActivityRef;
import app.greeting.AppConfig;
import app.greeting.DrawActionListener;
import app.greeting.ErrorReportTask;
import app.greeting.OptionsAdapter;
import app.greeting.ReportWrapper;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;


import kotlin.ExceptionsKt;








public final class DrawActivity extends AppCompatActivity {
    /**
     * Each view field stays null until onCreate binds it from the layout; code that reaches these
     * fields earlier, or after onCreate failed before binding them, sees null.
     */
    public FrameLayout savingLayout;
    public RecyclerView stylesRecyclerView;
    public ImageView saveButton;
    public ImageView brushButton;
    public ImageView eraseButton;
    public ImageView cleanButton;
    /**
     * Button bar whose height onCreate sets to a fifth of AppConfig.width.
     */
    public LinearLayout buttonsLayout;
    /**
     * Custom drawing surface bound from R.id.drwingView; onCreate calls resetPaints on it once
     * during setup.
     */
    public MyView drawingView;
    /**
     * Container of the style picker; setup hides it with GONE, and nothing in onCreate shows it
     * again.
     */
    public LinearLayout drawStyleLayout;
    public AdView adView;
    /**
     * Static, so one value is shared by every DrawActivity instance and outlives any single
     * activity; it starts at 1.
     */
    public static int currentStyle = 1;
    /**
     * Created with this activity at construction and passed to OptionsAdapter in onCreate.
     */
    public final ActivityRef styleListener = new ActivityRef(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Every view is looked up and cast before any is used. A missing id throws from
            // checkNotNullExpressionValue, and a view of another type throws ClassCastException;
            // both land in the catch.
            setContentView(R.layout.activity_draw);
            View findViewById = findViewById(R.id.mAdView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.mAdView)");
            this.adView = (AdView) findViewById;
            View findViewById2 = findViewById(R.id.drawstyleLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.drawstyleLayout)");
            this.drawStyleLayout = (LinearLayout) findViewById2;
            View findViewById3 = findViewById(R.id.stylesRecyclerview);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.stylesRecyclerview)");
            this.stylesRecyclerView = (RecyclerView) findViewById3;
            View findViewById4 = findViewById(R.id.buttonslayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.buttonslayout)");
            this.buttonsLayout = (LinearLayout) findViewById4;
            View findViewById5 = findViewById(R.id.brushbtn);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.brushbtn)");
            this.brushButton = (ImageView) findViewById5;
            View findViewById6 = findViewById(R.id.erasebtn);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.erasebtn)");
            this.eraseButton = (ImageView) findViewById6;
            View findViewById7 = findViewById(R.id.cleanbtn);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.cleanbtn)");
            this.cleanButton = (ImageView) findViewById7;
            View findViewById8 = findViewById(R.id.saveBtn);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.saveBtn)");
            this.saveButton = (ImageView) findViewById8;
            View findViewById9 = findViewById(R.id.drwingView);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.drwingView)");
            this.drawingView = (MyView) findViewById9;
            View findViewById10 = findViewById(R.id.layoutforsaving);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.layoutforsaving)");
            this.savingLayout = (FrameLayout) findViewById10;
            BaseAdView adViewBase = this.adView;
            // Each null field in the chain below goes to throwUninitializedPropertyAccessException.
            // That throws, and the outer catch reports it.
            if (adViewBase == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                throw null;
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            // Sends a default AdRequest before the rest of setup, so the ad is requested even if a
            // later step throws.
            adViewBase.loadAd(builder.build());
            LinearLayout linearLayout = this.drawStyleLayout;
            if (linearLayout != null) {
                // The style picker starts hidden and takes no space in the layout.
                linearLayout.setVisibility(View.GONE);
                // bgframe is looked up and used in one step, not kept in a field. Its background
                // is decoded from the cache directory path plus "/tempsave1.jpg", so the image
                // appears only if that file exists when onCreate runs.
                View findViewById11 = findViewById(R.id.bgframe);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById<ImageView>(R.id.bgframe)");
                ((ImageView) findViewById11).setBackground(new BitmapDrawable(getResources(), getCacheDir().getAbsolutePath() + "/" + "tempsave1.jpg"));
                LinearLayout linearLayout2 = this.buttonsLayout;
                // The bar height uses integer division in pixels: with AppConfig.width = 1080 the
                // bar is 216 px tall, and a width of 0 gives a 0 px bar.
                if (linearLayout2 != null) {
                    // Button bar and buttons are sized relative to AppConfig.width
                    linearLayout2.getLayoutParams().height = AppConfig.width / 5;
                    // Side of each square button, truncated from a double: 1080 / 7.5 = 144 px, so
                    // the four buttons take 576 px of a 1080 px row.
                    int width = (int) (AppConfig.width / 7.5d);
                    ImageView imageView = this.saveButton;
                    if (imageView != null) {
                        // Width and height get the same value, making every button square. The
                        // params objects the views already hold are edited directly, and the sizes
                        // take effect at the first layout pass after onCreate.
                        imageView.getLayoutParams().width = width;
                        ImageView imageView2 = this.saveButton;
                        if (imageView2 != null) {
                            imageView2.getLayoutParams().height = width;
                            ImageView imageView3 = this.brushButton;
                            if (imageView3 != null) {
                                imageView3.getLayoutParams().width = width;
                                ImageView imageView4 = this.brushButton;
                                if (imageView4 != null) {
                                    imageView4.getLayoutParams().height = width;
                                    ImageView imageView5 = this.eraseButton;
                                    if (imageView5 != null) {
                                        imageView5.getLayoutParams().width = width;
                                        ImageView imageView6 = this.eraseButton;
                                        if (imageView6 != null) {
                                            imageView6.getLayoutParams().height = width;
                                            ImageView imageView7 = this.cleanButton;
                                            if (imageView7 != null) {
                                                imageView7.getLayoutParams().width = width;
                                                ImageView imageView8 = this.cleanButton;
                                                if (imageView8 != null) {
                                                    imageView8.getLayoutParams().height = width;
                                                    ImageView imageView9 = this.saveButton;
                                                    if (imageView9 != null) {
                                                        // One listener class serves all four buttons, and
                                                        // the second argument tells them apart: 0 for save,
                                                        // 1 for brush, 2 for erase and 3 for clean, by the
                                                        // buttons they are attached to.
                                                        imageView9.setOnClickListener(new DrawActionListener(this, 0));
                                                        MyView myView = this.drawingView;
                                                        if (myView != null) {
                                                            // resetPaints runs on the main thread inside
                                                            // onCreate, so it finishes before any button click,
                                                            // because clicks are dispatched on that thread only
                                                            // after onCreate returns.
                                                            myView.resetPaints();
                                                            ImageView imageView10 = this.brushButton;
                                                            if (imageView10 != null) {
                                                                imageView10.setOnClickListener(new DrawActionListener(this, 1));
                                                                ImageView imageView11 = this.eraseButton;
                                                                if (imageView11 != null) {
                                                                    imageView11.setOnClickListener(new DrawActionListener(this, 2));
                                                                    ImageView imageView12 = this.cleanButton;
                                                                    if (imageView12 != null) {
                                                                        imageView12.setOnClickListener(new DrawActionListener(this, 3));
                                                                        RecyclerView recyclerView = this.stylesRecyclerView;
                                                                        if (recyclerView != null) {
                                                                            // Two columns for the style options, against three
                                                                            // in the album grid.
                                                                            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                                                                            RecyclerView recyclerView2 = this.stylesRecyclerView;
                                                                            if (recyclerView2 != null) {
                                                                                // A new OptionsAdapter is created on each onCreate,
                                                                                // so a recreated activity gets a fresh adapter tied
                                                                                // to its own styleListener.
                                                                                recyclerView2.setAdapter(new OptionsAdapter(this, this.styleListener));
                                                                            } else {
                                                                                // The messages in these throws use layout-id
                                                                                // spellings such as stylesRecyclerview and
                                                                                // drwingView rather than the field names; they show
                                                                                // up only inside the reported stack trace.
                                                                                Intrinsics.throwUninitializedPropertyAccessException("stylesRecyclerview");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("stylesRecyclerview");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("eraseBtn");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("brushBtn");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("eraseBtn");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("eraseBtn");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("brushBtn");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("brushBtn");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonslayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                throw null;
            }
        } catch (Exception e) {
            // The full stack trace text is reported, so the failing step, including which
            // throwUninitializedPropertyAccessException fired, can be found.
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                // Report the failure in the background
                String tag = "DrawActivity - onCreate";
                // The tag names the activity and method, so reports from different screens can be
                // told apart.
                Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, tag, stackTrace, null));
                // runBlocking keeps the main thread waiting until the ReportWrapper block ends.
                // Any exception from reporting is dropped, so onCreate returns and the activity
                // stays open in whatever state setup reached.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
            } catch (Exception ignored) {
            }
        }
    }
}
