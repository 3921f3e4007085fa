/*
 * Handles the editor screen's menu buttons, which control three option panels on SecondActivity:
 * dressLayout, bgLayout and brightnessLayout. Actions 1, 2 and 3 each toggle one panel and hide
 * the other two, so after any of them at most one panel is showing; action 0 opens the photo
 * selection dialog and hides all three. Any other action hides every panel, renders savingLayout
 * into tempsave1.jpg in the cache directory and opens DrawActivity. Every click re-reads the
 * activity's fields and throws an uninitialized-property error for a null one; only the save step
 * catches and reports failures.
 */
package app.greeting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.DrawActivity;
import com.ixritro.kids.dhoti.photo.editor.SecondActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;


public final class SecondActivityMenuListener implements View.OnClickListener{
   /**
    * Values 0 to 3 have their own case; every other value, negative ones included, runs the
    * hide-and-save default.
    */
   public final int action;
   /**
    * Owner of the panels and savingLayout; its fields are looked up on each click rather than
    * cached here.
    */
   public final SecondActivity activity;

   public SecondActivityMenuListener(SecondActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SecondActivity activity = this.activity;
     
        // action selects which menu button this listener serves
        switch (this.action) {
            case 0:
                // Fails at once if the listener holds a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The dialog is shown before the panels are checked, so a null panel throws only
                // after the dialog is already up.
                activity.showPhotoSelectionDialog();
                View dressLayout = activity.dressLayout;
                if (dressLayout != null) {
                    dressLayout.setVisibility(View.GONE);
                    View bgLayout = activity.bgLayout;
                    if (bgLayout != null) {
                        bgLayout.setVisibility(View.GONE);
                        View brightnessLayout = activity.brightnessLayout;
                        if (brightnessLayout != null) {
                            brightnessLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            // Each of these helper calls throws, so the throw null after it is
                            // never reached; the error names the missing panel property.
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View bgLayout2 = activity.bgLayout;
                if (bgLayout2 != null) {
                    // Only VISIBLE counts as shown: a GONE or INVISIBLE bgLayout becomes VISIBLE
                    // on one tap and GONE on the next.
                    if (bgLayout2.getVisibility() == View.VISIBLE) {
                        View bgLayout3 = activity.bgLayout;
                        if (bgLayout3 != null) {
                            bgLayout3.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                            throw null;
                        }
                    } else {
                        View bgLayout4 = activity.bgLayout;
                        if (bgLayout4 != null) {
                            bgLayout4.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                            throw null;
                        }
                    }
                    // The other two panels are hidden whatever bgLayout's new state is, e.g. with
                    // dressLayout open, this tap shows bgLayout and closes dressLayout.
                    View brightnessLayout2 = activity.brightnessLayout;
                    if (brightnessLayout2 != null) {
                        brightnessLayout2.setVisibility(View.GONE);
                        View dressLayout2 = activity.dressLayout;
                        if (dressLayout2 != null) {
                            dressLayout2.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View dressLayout3 = activity.dressLayout;
                if (dressLayout3 != null) {
                    // Same VISIBLE test as case 1, applied to dressLayout.
                    if (dressLayout3.getVisibility() == View.VISIBLE) {
                        View dressLayout4 = activity.dressLayout;
                        if (dressLayout4 != null) {
                            dressLayout4.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    } else {
                        View dressLayout5 = activity.dressLayout;
                        if (dressLayout5 != null) {
                            dressLayout5.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    }
                    // Hiding brightnessLayout and bgLayout leaves dressLayout the only panel that
                    // can be open.
                    View brightnessLayout3 = activity.brightnessLayout;
                    if (brightnessLayout3 != null) {
                        brightnessLayout3.setVisibility(View.GONE);
                        View bgLayout5 = activity.bgLayout;
                        if (bgLayout5 != null) {
                            bgLayout5.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View brightnessLayout4 = activity.brightnessLayout;
                if (brightnessLayout4 != null) {
                    // Same toggle again, now for brightnessLayout.
                    if (brightnessLayout4.getVisibility() == View.VISIBLE) {
                        View brightnessLayout5 = activity.brightnessLayout;
                        if (brightnessLayout5 != null) {
                            brightnessLayout5.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    } else {
                        View brightnessLayout6 = activity.brightnessLayout;
                        if (brightnessLayout6 != null) {
                            brightnessLayout6.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    }
                    // bgLayout and dressLayout are closed, so brightnessLayout is the only panel
                    // that may stay visible.
                    View bgLayout6 = activity.bgLayout;
                    if (bgLayout6 != null) {
                        bgLayout6.setVisibility(View.GONE);
                        View dressLayout6 = activity.dressLayout;
                        if (dressLayout6 != null) {
                            dressLayout6.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The panels are hidden before the try, so a null panel propagates unreported,
                // while a null savingLayout inside the try is reported.
                View bgLayout7 = activity.bgLayout;
                if (bgLayout7 != null) {
                    bgLayout7.setVisibility(View.GONE);
                    View brightnessLayout7 = activity.brightnessLayout;
                    if (brightnessLayout7 != null) {
                        brightnessLayout7.setVisibility(View.GONE);
                        View dressLayout7 = activity.dressLayout;
                        if (dressLayout7 != null) {
                            dressLayout7.setVisibility(View.GONE);
                            // The panels are GONE before the snapshot; GONE children are skipped
                            // when a parent draws, so any panel inside savingLayout stays out of
                            // the image.
                            try {
                                View savingLayout = activity.savingLayout;
                                if (savingLayout != null) {
                                    // The bitmap matches savingLayout's current size; before
                                    // layout that size is 0, and createBitmap throws
                                    // IllegalArgumentException, which is caught and reported
                                    // below.
                                    int width = savingLayout.getWidth();
                                    View savingLayout2 = activity.savingLayout;
                                    if (savingLayout2 != null) {
                                        // ARGB_8888 costs 4 bytes per pixel, e.g. a 720 by 1280
                                        // layout needs 3,686,400 bytes.
                                        Bitmap createBitmap = Bitmap.createBitmap(width, savingLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                                        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(layoutforsa\u2026 Bitmap.Config.ARGB_8888)");
                                        View savingLayout3 = activity.savingLayout;
                                        if (savingLayout3 == null) {
                                            // This is the third null check of the same field; the
                                            // first two fall through to the throw after the block.
                                            Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                                            throw null;
                                        }
                                        // draw paints the layout tree into the bitmap at once, on
                                        // this thread, without waiting for a frame.
                                        savingLayout3.draw(new Canvas(createBitmap));
                                        // tempsave1.jpg is overwritten on every save, and the
                                        // stream is closed even if compression fails.
                                        try (FileOutputStream fOut = new FileOutputStream(new File(activity.getCacheDir().getAbsolutePath() + "/tempsave1.jpg"))) {
                                            // Quality 75 of 100; JPEG stores no alpha, so
                                            // transparent pixels do not stay transparent in the
                                            // file.
                                            createBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                                            fOut.flush();
                                        }
                                        // DrawActivity starts only after the file is written and
                                        // closed; the return skips the uninitialized-property
                                        // throw below.
                                        activity.startActivity(new Intent(activity, DrawActivity.class));
                                        return;
                                    }
                                }
                                // Reached when savingLayout is null at either of the first two
                                // reads; thrown inside the try, it is caught and reported as a
                                // save failure.
                                Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                                throw null;
                            } catch (Exception e) {
                                // The whole stack trace is sent, under the tag for the save step.
                                String errorMessage = ExceptionsKt.stackTraceToString(e);
                                try {
                                    // The report task is started in the global task scope, and
                                    // runBlocking waits for it on the calling thread. Any exception
                                    // while scheduling them is dropped, so the click returns quietly.
                                    Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "SecondActivity - save", errorMessage, null));
                                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
                                    return;
                                } catch (Exception unused) {
                                    return;
                                }
                            }
                        } else {
                            // A null dressLayout is thrown outside the save try, so it escapes
                            // onClick unreported.
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                    throw null;
                }
        }
    }
}
