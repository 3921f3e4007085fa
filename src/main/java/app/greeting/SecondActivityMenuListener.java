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
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;


/**
 * Click handler shared by the SecondActivity menu buttons. Actions 0 to 3 each have their own
 * case, and any other value saves the edited layout.
 */
public final class SecondActivityMenuListener implements View.OnClickListener{
   public final int action;
   public final SecondActivity activity;

   public SecondActivityMenuListener(SecondActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Every branch that finds a required view field null ends in a throw. Outside the save try
     * block, that throw leaves onClick uncaught.
     */
    @Override
    public final void onClick(View view) {
        SecondActivity activity = this.activity;
     
        // action selects which menu button this listener serves
        switch (this.action) {
            // Opens the photo picker, then hides all three panels, so no panel is left open once
            // the picker is shown.
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showPhotoSelectionDialog();
                View dressLayout = activity.dressLayout;
                if (dressLayout != null) {
                    dressLayout.setVisibility(View.GONE);
                    View searchView1 = activity.bgLayout;
                    if (searchView1 != null) {
                        searchView1.setVisibility(View.GONE);
                        View b_layout = activity.brightnessLayout;
                        if (b_layout != null) {
                            b_layout.setVisibility(View.GONE);
                            return;
                        } else {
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
            // Toggles the background panel and hides the other two, so after any of cases 1 to 3
            // at most one panel is visible.
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View t_Layout = activity.bgLayout;
                if (t_Layout != null) {
                    if (t_Layout.getVisibility() == View.VISIBLE) {
                        View t_Layout2 = activity.bgLayout;
                        if (t_Layout2 != null) {
                            t_Layout2.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                            throw null;
                        }
                    } else {
                        View t_Layout3 = activity.bgLayout;
                        if (t_Layout3 != null) {
                            t_Layout3.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bg_Layout");
                            throw null;
                        }
                    }
                    View searchView2 = activity.brightnessLayout;
                    if (searchView2 != null) {
                        searchView2.setVisibility(View.GONE);
                        View searchView3 = activity.dressLayout;
                        if (searchView3 != null) {
                            searchView3.setVisibility(View.GONE);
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
            // Same toggle rule as case 1, applied to the dress panel.
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view1 = activity.dressLayout;
                if (view1 != null) {
                    if (view1.getVisibility() == View.VISIBLE) {
                        View view2 = activity.dressLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    } else {
                        View view3 = activity.dressLayout;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dress_Layout");
                            throw null;
                        }
                    }
                    View searchView4 = activity.brightnessLayout;
                    if (searchView4 != null) {
                        searchView4.setVisibility(View.GONE);
                        View searchView5 = activity.bgLayout;
                        if (searchView5 != null) {
                            searchView5.setVisibility(View.GONE);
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
            // Same toggle rule as case 1, applied to the brightness panel.
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View view4 = activity.brightnessLayout;
                if (view4 != null) {
                    if (view4.getVisibility() == View.VISIBLE) {
                        View view5 = activity.brightnessLayout;
                        if (view5 != null) {
                            view5.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    } else {
                        View view6 = activity.brightnessLayout;
                        if (view6 != null) {
                            view6.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("brightness_Layout");
                            throw null;
                        }
                    }
                    View t_Layout4 = activity.bgLayout;
                    if (t_Layout4 != null) {
                        t_Layout4.setVisibility(View.GONE);
                        View t_Layout5 = activity.dressLayout;
                        if (t_Layout5 != null) {
                            t_Layout5.setVisibility(View.GONE);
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
            // Save path. Hides all three panels, snapshots savingLayout into a JPEG in the cache
            // directory, then opens DrawActivity.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View t_Layout6 = activity.bgLayout;
                if (t_Layout6 != null) {
                    t_Layout6.setVisibility(View.GONE);
                    View searchView6 = activity.brightnessLayout;
                    if (searchView6 != null) {
                        searchView6.setVisibility(View.GONE);
                        View view7 = activity.dressLayout;
                        if (view7 != null) {
                            view7.setVisibility(View.GONE);
                            // From here on, failures are caught and reported instead of crashing
                            // the click, including a missing saving layout.
                            try {
                                View searchView7 = activity.savingLayout;
                                if (searchView7 != null) {
                                    int width = searchView7.getWidth();
                                    View searchView8 = activity.savingLayout;
                                    if (searchView8 != null) {
                                        // Bitmap.createBitmap throws IllegalArgumentException when
                                        // width or height is 0, as happens before the layout is
                                        // measured, and that lands in the catch below. ARGB_8888
                                        // takes 4 bytes per pixel, so a 1080 by 1920 layout needs
                                        // 8,294,400 bytes.
                                        Bitmap createBitmap = Bitmap.createBitmap(width, searchView8.getHeight(), Bitmap.Config.ARGB_8888);
                                        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(layoutforsa\u2026 Bitmap.Config.ARGB_8888)");
                                        View searchView9 = activity.savingLayout;
                                        if (searchView9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                                            throw null;
                                        }
                                        // Draws the layout's current state into the bitmap through
                                        // a canvas backed by it.
                                        searchView9.draw(new Canvas(createBitmap));
                                        // The name is fixed, so each save overwrites the previous
                                        // tempsave1.jpg.
                                        try (FileOutputStream fOut = new FileOutputStream(new File(activity.getCacheDir().getAbsolutePath() + "/tempsave1.jpg"))) {
                                            // Quality 75 is on the 0 to 100 JPEG scale. JPEG keeps no
                                            // alpha channel.
                                            createBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
                                            fOut.flush();
                                            // The stream is flushed and closed before DrawActivity
                                            // starts, so the file is fully written by then.
                                        }
                                        activity.startActivity(new Intent(activity, DrawActivity.class));
                                        return;
                                    }
                                }
                                // Reached only when savingLayout is null. The throw happens inside
                                // the try, so the catch below reports it.
                                Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                                throw null;
                            } catch (Exception e) {
                                // The full stack trace is sent, tagged with the screen and the
                                // action.
                                String errorMessage = ExceptionsKt.stackTraceToString(e);
                                try {
                                    // The report task is started in the global task scope, and a
                                    // second task taking the pending report is launched on
                                    // EmptyCoroutineContext.INSTANCE. Any exception while scheduling
                                    // them is dropped, so the click returns quietly.
                                    Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "SecondActivity - save", errorMessage, null));
                                    Tasks.runIn(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
                                    return;
                                } catch (Exception unused) {
                                    return;
                                }
                            }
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
        }
    }
}
