/*
 * Shows an image editing canvas: a saved picture from the app cache as the background, a
 * StickerView on top, a hidden sticker picker grid, a banner ad and a row of toolbar buttons.
 * Clicks on the saving layout and the three buttons go to ThirdToolbarClickListener with codes 0
 * to 3, and sticker picks go through a ThirdActivityRef holding this activity. A result for
 * request code 31 carrying TEXT, TYPEFACE_NAME and COLOR_CODE becomes a centered TextSticker on
 * the canvas. After icon setup, on every resume and after any other result, the sticker view is
 * unlocked, invalidated and refreshed. Every method except onResume catches its exceptions and
 * sends the stack trace through ErrorReportTask, blocking until the report coroutine ends.
 */
package com.ixritro.kids.dhoti.photo.editor;

import tasks.Tasks;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

import com.google.android.gms.ads.AdView;
import com.ixritro.stickerview.StickerView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;

import app.greeting.ErrorReportTask;
import app.greeting.ThirdToolbarClickListener;
import app.greeting.ThirdActivityRef;
import app.greeting.AppConfig;
import app.greeting.OptionsAdapter;
import app.greeting.ReportWrapper;

import com.ixritro.stickerview.StickerIcon;
import com.ixritro.stickerview.IconAction;
import com.ixritro.stickerview.TextSticker;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.BaseAdView;

import kotlin.text.StringsKt;

import kotlin.ExceptionsKt;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;




public final class ThirdActivity extends AppCompatActivity {

    // Fields
    public final int requestCodeForText = 31;
    public AdView adView;
    public FrameLayout savingLayout;
    public StickerView stickerView;
    public ImageView bgFrame;
    public RecyclerView stickerRecycler;
    public LinearLayout stickerLayout;
    public ImageView textButton, nextButton, stickerButton;

    /**
     * Built during field initialisation, before onCreate, around this activity; it is the click
     * handler passed to the sticker grid adapter.
     */
    public final ThirdActivityRef stickerClickListener = new ThirdActivityRef(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup sits in one try: any failure, such as a missing or wrongly typed view,
        // skips everything after it and goes to the error report at the end.
        try {
            setContentView(R.layout.activity_third);

            View adViewView = findViewById(R.id.mAdView);
            // Throws if the id is not in the inflated layout, so a renamed id fails here rather
            // than at first use.
            Intrinsics.checkNotNullExpressionValue(adViewView, "findViewById(R.id.mAdView)");
            adView = (AdView) adViewView;

            View savingLayoutView = findViewById(R.id.layoutforsaving);
            Intrinsics.checkNotNullExpressionValue(savingLayoutView, "findViewById(R.id.layoutforsaving)");
            savingLayout = (FrameLayout) savingLayoutView;

            View stickerViewView = findViewById(R.id.stickerview);
            Intrinsics.checkNotNullExpressionValue(stickerViewView, "findViewById(R.id.stickerview)");
            stickerView = (StickerView) stickerViewView;

            View bgFrameView = findViewById(R.id.bgframe);
            Intrinsics.checkNotNullExpressionValue(bgFrameView, "findViewById(R.id.bgframe)");
            bgFrame = (ImageView) bgFrameView;

            View stickerRecyclerView = findViewById(R.id.stickerRecyclerview);
            Intrinsics.checkNotNullExpressionValue(stickerRecyclerView, "findViewById(R.id.stickerRecyclerview)");
            stickerRecycler = (RecyclerView) stickerRecyclerView;

            View stickerLayoutView = findViewById(R.id.sticker_layout);
            Intrinsics.checkNotNullExpressionValue(stickerLayoutView, "findViewById(R.id.sticker_layout)");
            stickerLayout = (LinearLayout) stickerLayoutView;

            View textButtonView = findViewById(R.id.textBtn);
            Intrinsics.checkNotNullExpressionValue(textButtonView, "findViewById(R.id.textBtn)");
            textButton = (ImageView) textButtonView;

            View nextButtonView = findViewById(R.id.nextBtn);
            Intrinsics.checkNotNullExpressionValue(nextButtonView, "findViewById(R.id.nextBtn)");
            nextButton = (ImageView) nextButtonView;

            View stickerButtonView = findViewById(R.id.stickerBtn);
            Intrinsics.checkNotNullExpressionValue(stickerButtonView, "findViewById(R.id.stickerBtn)");
            stickerButton = (ImageView) stickerButtonView;

            // Each guard of this kind throws UninitializedPropertyAccessException naming the view;
            // the fields were assigned just above, so at this point they pass.
            BaseAdView adViewBase = adView;
            if (adViewBase == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                throw null;
            }

            // Load the banner ad
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // A default request for the banner; loadAd returns at once and the ad loads while
            // setup continues.
            adViewBase.loadAd(adRequestBuilder.build());

            View view = savingLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                throw null;
            }

            // The saving layout takes code 0; the text, sticker and next buttons below take 1, 2
            // and 3.
            view.setOnClickListener(new ThirdToolbarClickListener(this, 0));

            view = bgFrame;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgframe");
                throw null;
            }

            // The background is decoded from tempsave2.jpg in the app cache directory, so this
            // screen shows whatever was last written to that file.
            view.setBackground(new BitmapDrawable(this.getResources(), this.getCacheDir().getAbsolutePath() + "/tempsave2.jpg"));

            view = stickerLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
                throw null;
            }

            // The sticker picker starts hidden, leaving the canvas in view.
            view.setVisibility(View.GONE);

            RecyclerView recycler = stickerRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerRecyclerview");
                throw null;
            }

            recycler.setLayoutManager(new GridLayoutManager(this, 3));

            recycler = stickerRecycler;
            if (recycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerRecyclerview");
                throw null;
            }

            // setStickerIcons has its own catch, so an icon failure is reported under its own tag
            // and does not stop the button sizing and listeners below.
            recycler.setAdapter(new OptionsAdapter(this, this.stickerClickListener));
            this.setStickerIcons();

            // One eighth of AppConfig.width, in integer division: a width of 1080 makes each
            // button 135 by 135, and 1000 makes them 125.
            int buttonSize = AppConfig.width / 8;

            view = textButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textBtn");
                throw null;
            }

            // The params are changed in place; this works without requestLayout because it happens
            // in onCreate, before the first layout pass.
            view.getLayoutParams().width = buttonSize;

            view = textButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textBtn");
                throw null;
            }
            view.getLayoutParams().height = buttonSize;

            view = stickerButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerBtn");
                throw null;
            }

            view.getLayoutParams().width = buttonSize;

            view = stickerButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerBtn");
                throw null;
            }

            view.getLayoutParams().height = buttonSize;

            view = nextButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nextBtn");
                throw null;
            }

            view.getLayoutParams().width = buttonSize;

            view = nextButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nextBtn");
                throw null;
            }

            view.getLayoutParams().height = buttonSize;

            view = textButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textBtn");
                throw null;
            }

            view.setOnClickListener(new ThirdToolbarClickListener(this, 1));

            view = stickerButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerBtn");
                throw null;
            }

            view.setOnClickListener(new ThirdToolbarClickListener(this, 2));

            view = nextButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nextBtn");
                throw null;
            }

            view.setOnClickListener(new ThirdToolbarClickListener(this, 3));
        } catch (Exception e) {
            // The trace is reported with the tag ThirdActivity-onCreate.
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                // Tasks.start launches the report on GlobalScope, and runBlocking then holds the
                // calling thread, here the main thread, until the ReportWrapper coroutine
                // completes; any exception from reporting is dropped so the activity keeps
                // running.
                Deferred reportTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "ThirdActivity-onCreate", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(reportTask, null));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every path either adds a text sticker or unlocks and refreshes the sticker view; the
        // outer try reports whatever is thrown outside the text branch.
        super.onActivityResult(requestCode, resultCode, data);
        GlobalScope scope = GlobalScope.INSTANCE;

        try {
            StickerView view;
            // Any result but RESULT_OK, such as canceled, only unlocks and redraws the sticker
            // view.
            if (resultCode != RESULT_OK) {
                view = stickerView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                    throw null;
                }

                view.locked = false;
                view.invalidate();
                view = stickerView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                    throw null;
                }

                view.refresh();
            } else {
                if (requestCode == requestCodeForText) {
                    try {
                        // A null intent, null extras or null TEXT each throw here and are reported
                        // under the text-request tag, and no sticker is added.
                        Intrinsics.checkNotNull(data);
                        BaseBundle extras = data.getExtras();
                        Intrinsics.checkNotNull(extras);
                        String text = extras.getString("TEXT");
                        Intrinsics.checkNotNull(text);

                        // Trimming turns "  Hi  " into "Hi", and input made only of spaces becomes
                        // empty and adds nothing.
                        text = StringsKt.trim(text).toString();

                        String fontName = extras.getString("TYPEFACE_NAME");
                        // A missing COLOR_CODE reads as 0 from getInt, which is a fully
                        // transparent color.
                        int color = extras.getInt("COLOR_CODE");

                        // The name is looked up under assets/fonts; the typeface is built before
                        // the empty-text check, so a font that is not found throws even when no
                        // sticker would be added.
                        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + fontName);

                        // Text that is empty after trimming adds no sticker.
                        if (text.length() >= 1) {
                            // Paint, text and alignment are all set before rebuild(), so it runs
                            // with the final values.
                            TextSticker sticker = new TextSticker(this);
                            sticker.textPaint.setTypeface(typeface);
                            sticker.textPaint.setColor(color);
                            sticker.text = text;
                            sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                            sticker.rebuild();

                            view = stickerView;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                                throw null;
                            }

                            view.addSticker(sticker);
                        }
                    } catch (Exception e) {
                        String stackTrace = ExceptionsKt.stackTraceToString(e);

                        try {
                            // Tags failures met while turning the returned extras into a sticker;
                            // the report blocks the main thread the same way as in onCreate.
                            Deferred reportTask = Tasks.start(scope, new ErrorReportTask(this, "ThirdActivity-onactivityresut-REQUEST_CODE_FOR_TEXT", stackTrace, null));
                            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(reportTask, null));
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // An OK result for any other request code gets the same unlock and refresh as
                    // a cancelled one.
                    view = stickerView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                        throw null;
                    }

                    view.locked = false;
                    view.invalidate();
                    view = stickerView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                        throw null;
                    }

                    view.refresh();
                }
            }
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);

            try {
                // Reached for failures outside the text branch, for example in the unlock and
                // refresh steps.
                Deferred reportTask = Tasks.start(scope, new ErrorReportTask(this, "ThirdActivity - onActivityResult", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(reportTask, null));
            } catch (Exception ignored) {
            }
        }
    }

    // Sticker icons setup
    public final void setStickerIcons() {
        try {

            // Three corner icons: close with DELETE at the top left, scale with ZOOM_ROTATE at the
            // bottom right, and flip at the top right, whose IconAction uses the no-argument
            // constructor.
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
            StickerIcon iconLeft = new StickerIcon(drawableLeft, StickerIcon.LEFT_TOP);
            iconLeft.action = new IconAction(IconAction.DELETE);

            Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
            StickerIcon iconRight = new StickerIcon(drawableRight, StickerIcon.RIGHT_BOTTOM);
            iconRight.action = new IconAction(IconAction.ZOOM_ROTATE);


            Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
            StickerIcon iconFlip = new StickerIcon(drawableFlip, StickerIcon.RIGHT_TOP);
            iconFlip.action = new IconAction();


            StickerView view = stickerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                throw null;
            }
            // Arrays.asList gives a fixed-size list backed by the array, so setIcons receives
            // exactly these three icons in this order.
            List<StickerIcon> icons = Arrays.asList(iconLeft, iconRight, iconFlip);
            view.setIcons(icons);

            // The same unlock, invalidate and refresh steps as on resume and after results, so the
            // canvas is redrawn with the new icons.
            view.locked = false;
            view.invalidate();
            view.refresh();
        } catch (Exception e) {
            String errorMessage = ExceptionsKt.stackTraceToString(e);
            try {
                // Reported under its own tag; because this method is called inside onCreate's try,
                // catching here keeps icon failures from reaching onCreate's handler.
                Deferred reportTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "ThirdActivity - settingStickerIcons", errorMessage, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(reportTask, null));
            } catch (Exception ignored) {}
        }
    }

    // Lifecycle
    @Override
    public final void onResume() {
        // Runs after onCreate and on every return to this screen, including after a result, so the
        // sticker view is unlocked and redrawn each time the activity comes to the front.
        super.onResume();
        StickerView view = stickerView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerview");
            throw null;
        }

        view.locked = false;
        view.invalidate();
        view = stickerView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerview");
            throw null;
        }

        view.refresh();
    }
}
