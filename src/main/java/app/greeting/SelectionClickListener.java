/*
 * Handles a click on an item of one of several RecyclerView adapters. The selector decides which
 * adapter type owner is cast to and what the stored position means. Selector 0 sets
 * SecondActivity's background to BgAdapter's drawable at that position. Selector 1 sets the dress
 * image and the mask from DressAdapter's parallel arrays. Selector 2 adds a sticker to
 * ThirdActivity's StickerView. Selector 3 and the default switch the brush style of DrawActivity
 * or Draw2Activity and hide the style picker. Cases 0 and 1 report exceptions through
 * ErrorReportTask, cases 3 and the default drop them, and case 2 lets them propagate.
 */
package app.greeting;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import androidx.core.content.ContextCompat;
import sticker.ImageSticker;
import kotlin.ExceptionsKt;

import com.ixritro.kids.dhoti.photo.editor.Draw2Activity;
import com.ixritro.kids.dhoti.photo.editor.DrawActivity;
import com.ixritro.kids.dhoti.photo.editor.MaskableFrameLayout;
import com.ixritro.kids.dhoti.photo.editor.MyView;
import com.ixritro.kids.dhoti.photo.editor.MyView2;
import com.ixritro.kids.dhoti.photo.editor.SecondActivity;
import com.ixritro.kids.dhoti.photo.editor.ThirdActivity;
import com.ixritro.stickerview.StickerView;

public final class SelectionClickListener implements View.OnClickListener {
    // chooses which adapter's selection this listener handles
    public final int selector;
    /**
     * Cast according to the selector: BgAdapter for 0, DressAdapter for 1, OptionsAdapter for the
     * rest. A selector that does not match the adapter's real type makes the cast throw
     * ClassCastException.
     */
    public final RecyclerView.Adapter owner;
    /**
     * For selectors 0 and 1 this is an index into the adapter's arrays. For 2 it is a drawable
     * resource id, and for 3 and the default it is a style index from 0 to 7.
     */
    public final int position;

    /**
     * The parameter order differs from the field order: the item position comes before the
     * selector. For example, BgAdapter passes (adapter, position, 0).
     */
    public SelectionClickListener(RecyclerView.Adapter adapter, int position, int selector) {
        this.selector = selector;
        this.owner = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Reports run in GlobalScope, so they are not tied to any activity's lifecycle.
        GlobalScope scope = GlobalScope.INSTANCE;
        int position = this.position;
        RecyclerView.Adapter adapter = this.owner;
        switch (this.selector) {
            case 0:
                // Throws NullPointerException when the adapter is null. Every case repeats this
                // check.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The cast and the array lookup happen before the try. A wrong adapter type or an
                // out-of-range position is therefore not reported and propagates out of onClick.
                int bgid = ((BgAdapter) adapter).bgIds[position].intValue();
                // This SecondActivity is both the target of the change and the context for any
                // report.
                SecondActivity activity = ((BgAdapter) adapter).navigator.activity;
                try {
                    // bgFrame must already be set when items become clickable. Otherwise
                    // throwUninitializedPropertyAccessException throws.
                    View bgFrame = activity.bgFrame;
                    if (bgFrame != null) {
                        bgFrame.setBackgroundResource(bgid);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bgframe");
                        throw null;
                    }
                } catch (Exception e) {
                    String msg = ExceptionsKt.stackTraceToString(e);
                    // Throws when the helper's activity is null, before any report is attempted.
                    Intrinsics.checkNotNullParameter(activity, "context");
                    try {
                        // The tag names the SecondActivity action. A failure while reporting is
                        // swallowed, so this branch always returns normally once inside the try.
                        Deferred result = Tasks.start(scope, new ErrorReportTask(activity, "SecondActivity - bgSelectedClick", msg, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result, null));
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            case 1:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // dresses and mannequins are parallel arrays, so the same position picks a dress
                // drawable and its matching mask resource. The lookups sit outside the try, so a
                // bad position propagates instead of being reported.
                int dressId = ((DressAdapter) adapter).dresses[position];
                int maskId = ((DressAdapter) adapter).mannequins[position];
                SecondActivity activity2 = ((DressAdapter) adapter).navigator.activity;
                try {
                    View dressImage = activity2.dressImage;
                    if (dressImage != null) {
                        // The dress is set before the mask is checked. When maskLayout is unset,
                        // the dress still changes, and the throw below is reported.
                        dressImage.setBackgroundResource(dressId);
                        MaskableFrameLayout maskLayout = activity2.maskLayout;
                        if (maskLayout != null) {
                            // The mask id is passed through unchecked. Any problem with it
                            // surfaces inside setMask and is reported by the catch.
                            maskLayout.setMask(maskId);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("masklayout");
                            throw null;
                        }
                    }
                    // Reached only when dressImage is null. The throw lands in the catch below and
                    // is reported like any other failure.
                    Intrinsics.throwUninitializedPropertyAccessException("dress");
                    throw null;
                } catch (Exception e3) {
                    String msg2 = ExceptionsKt.stackTraceToString(e3);
                    Intrinsics.checkNotNullParameter(activity2, "context");
                    try {
                        Deferred result2 = Tasks.start(scope, new ErrorReportTask(activity2, "SecondActivity - dressSelectedClick", msg2, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result2, null));
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                }
            case 2:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // changeStyle is cast to ThirdActivityRef to reach the ThirdActivity. This case
                // has no try, so a cast failure, a bad resource id or an unset view propagates out
                // of onClick without a report.
                ThirdActivity activity3 = ((ThirdActivityRef) ((OptionsAdapter) adapter).changeStyle).activity;
                StickerView stickerView = activity3.stickerView;
                if (stickerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                    throw null;
                }
                // the position value is used as the sticker's drawable resource
                Drawable stickIcon = ContextCompat.getDrawable(activity3, position);
                // A new ImageSticker is made on every click, so repeated clicks add one sticker
                // each.
                ImageSticker stickerImg = new ImageSticker(stickIcon);
                stickerView.addSticker(stickerImg);
                View stickerLayout = activity3.stickerLayout;
                if (stickerLayout != null) {
                    // GONE, so the sticker picker also gives up its layout space once a sticker is
                    // added.
                    stickerLayout.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // changeStyle is cast to ActivityRef here, while the default case casts it to
                // Draw2ActivityHolder. The selector must match the activity that built the
                // adapter. This cast is outside the try, so a mismatch propagates.
                DrawActivity activity4 = ((ActivityRef) ((OptionsAdapter) adapter).changeStyle).activity;
                try {
                    // Positions 0 to 3 store the same number in currentStyle and positions 4 to 7
                    // store 5 to 8, so style 4 is never set here. For example, position 5 stores 6
                    // and calls initEmbossStrokePaint. A position outside 0 to 7 changes nothing
                    // but still hides the style layout.
                    switch (position) {
                        case 0:
                            // currentStyle is a static field and is written before drawingView is
                            // checked, so when the view is unset the style still changes before
                            // the throw.
                            DrawActivity.currentStyle = 0;
                            MyView myView = activity4.drawingView;
                            if (myView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView.initPaintsWithBlurMask();
                            break;
                        case 1:
                            DrawActivity.currentStyle = 1;
                            MyView myView2 = activity4.drawingView;
                            if (myView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView2.initPaintsWithBlur();
                            break;
                        case 2:
                            DrawActivity.currentStyle = 2;
                            MyView myView3 = activity4.drawingView;
                            if (myView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView3.initPaintsWithBlurTwo();
                            break;
                        case 3:
                            DrawActivity.currentStyle = 3;
                            MyView myView4 = activity4.drawingView;
                            if (myView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView4.initPaintsAndBlur();
                            break;
                        case 4:
                            DrawActivity.currentStyle = 5;
                            MyView myView5 = activity4.drawingView;
                            if (myView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView5.initStrokePaint();
                            break;
                        case 5:
                            DrawActivity.currentStyle = 6;
                            MyView myView6 = activity4.drawingView;
                            if (myView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView6.initEmbossStrokePaint();
                            break;
                        case 6:
                            DrawActivity.currentStyle = 7;
                            MyView myView7 = activity4.drawingView;
                            if (myView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView7.initBlurPaint();
                            break;
                        case 7:
                            DrawActivity.currentStyle = 8;
                            MyView myView8 = activity4.drawingView;
                            if (myView8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView8.initEmbossPaint();
                            break;
                    }
                    // The style picker is hidden only after the paint setup succeeds. An exception
                    // before this point, including the unset-view throws, leaves the picker
                    // visible.
                    View drawStyleLayout = activity4.drawStyleLayout;
                    if (drawStyleLayout != null) {
                        drawStyleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                        throw null;
                    }
                } catch (Exception e5) {
                    // Unlike cases 0 and 1, failures here are dropped without any error report.
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // changeStyle is cast to Draw2ActivityHolder. MyView2 uses different setup methods
                // than MyView for the same positions, for example setupPaintsBlur where MyView
                // uses initPaintsWithBlurMask.
                Draw2Activity activity5 = ((Draw2ActivityHolder) ((OptionsAdapter) adapter).changeStyle).activity;
                try {
                    // This uses the same mapping as the DrawActivity case: positions 4 to 7 store
                    // 5 to 8 in currentStyle.
                    switch (position) {
                        case 0:
                            // As in the DrawActivity case, the static style is written before
                            // drawingView is checked.
                            Draw2Activity.currentStyle = 0;
                            MyView2 myView22 = activity5.drawingView;
                            if (myView22 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView22.setupPaintsBlur();
                            break;
                        case 1:
                            Draw2Activity.currentStyle = 1;
                            MyView2 myView23 = activity5.drawingView;
                            if (myView23 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView23.initPaintsBlur();
                            break;
                        case 2:
                            Draw2Activity.currentStyle = 2;
                            MyView2 myView24 = activity5.drawingView;
                            if (myView24 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView24.restorePaintsBlur();
                            break;
                        case 3:
                            Draw2Activity.currentStyle = 3;
                            MyView2 myView25 = activity5.drawingView;
                            if (myView25 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView25.resetPaintsBlur();
                            break;
                        case 4:
                            Draw2Activity.currentStyle = 5;
                            MyView2 myView26 = activity5.drawingView;
                            if (myView26 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView26.initStrokePaint();
                            break;
                        case 5:
                            Draw2Activity.currentStyle = 6;
                            MyView2 myView27 = activity5.drawingView;
                            if (myView27 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView27.initEmbossPaintAlt();
                            break;
                        case 6:
                            Draw2Activity.currentStyle = 7;
                            MyView2 myView28 = activity5.drawingView;
                            if (myView28 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView28.initBlurStrokePaint();
                            break;
                        case 7:
                            Draw2Activity.currentStyle = 8;
                            MyView2 myView29 = activity5.drawingView;
                            if (myView29 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("drwingView");
                                throw null;
                            }
                            myView29.initEmbossPaint();
                            break;
                    }
                    // Hidden after any position, including one outside 0 to 7 that changed no
                    // style.
                    View drawStyleLayout2 = activity5.drawStyleLayout;
                    if (drawStyleLayout2 != null) {
                        drawStyleLayout2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawstyleLayout");
                        throw null;
                    }
                } catch (Exception e6) {
                    // Failures are dropped silently, as in the DrawActivity case.
                    return;
                }
        }
    }
}
