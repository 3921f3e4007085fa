/*
 * Handles the main screen's button clicks. The selector given at construction picks one action:
 * open a developer page in the store, open this app's store listing, share a recommendation text,
 * start SecondActivity, Draw2Activity, GreetingCategoryActivity or AlbumActivity, or close the
 * exit dialog with or without finishing the activity. Each action that starts an activity wraps
 * the call, so an exception becomes an ErrorReportTask tagged with the button's name rather than a
 * crash of the click. The two exit actions read MainActivity's exitDialog and expect it to exist
 * before the click.
 */
package app.greeting;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;

import com.ixritro.kids.dhoti.photo.editor.AlbumActivity;
import com.ixritro.kids.dhoti.photo.editor.Draw2Activity;
import com.ixritro.kids.dhoti.photo.editor.GreetingCategoryActivity;
import com.ixritro.kids.dhoti.photo.editor.MainActivity;
import com.ixritro.kids.dhoti.photo.editor.SecondActivity;

public final class MainButtonClickListener implements View.OnClickListener {
    // chooses which main-screen button action this listener performs
    public final int selector;
    /**
     * Starts every intent and serves as the context for error reports.
     */
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // GlobalScope is shared by all reports, so they are not cancelled along with the activity.
        GlobalScope scope = GlobalScope.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.selector) {
            case 0:
                // Throws NullPointerException when the listener was built with a null activity.
                // Each branch repeats this check before doing anything else.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent tt = new Intent("android.intent.action.VIEW");
                    tt.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    // Setting the package limits the intent to the store app. When that app is
                    // missing, startActivity throws ActivityNotFoundException, and the next catch
                    // retries with an unrestricted VIEW intent for a web address.
                    tt.setPackage("com.android.vending");
                    activity.startActivity(tt);
                    return;
                } catch (ActivityNotFoundException gg) {
                    Intent tt2 = new Intent("android.intent.action.VIEW", Uri.parse("https://samplestudio.example"));
                    activity.startActivity(tt2);
                    return;
                } catch (Exception e) {
                    String msg = ExceptionsKt.stackTraceToString(e);
                    try {
                        // The report runs through Tasks.start in the global scope, and ReportWrapper
                        // waits for it on the calling thread. A failure while reporting is
                        // swallowed, so the handler always returns.
                        Deferred result = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-appsBtnClick", msg, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result, null));
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent tt3 = new Intent("android.intent.action.VIEW");
                    // The listing address is built from getPackageName, so it follows whatever
                    // application id the app is installed under.
                    tt3.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    tt3.setPackage("com.android.vending");
                    activity.startActivity(tt3);
                    return;
                } catch (ActivityNotFoundException gg2) {
                    // The fallback uses the same listing address without the package restriction,
                    // so any app that handles the link can open it.
                    Intent tt4 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(tt4);
                    return;
                } catch (Exception e3) {
                    String msg2 = ExceptionsKt.stackTraceToString(e3);
                    try {
                        // Each branch tags its report with its own button name, so reports from
                        // different buttons can be told apart.
                        Deferred result2 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-rateitBtnClick", msg2, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result2, null));
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                }
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent it2 = new Intent();
                    it2.setAction("android.intent.action.SEND");
                    // The share text ends with the same store listing address built from
                    // getPackageName.
                    it2.putExtra("android.intent.extra.TEXT", "Hi Friends,\n I recommend you this application to decorate your photos more attractive.\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    it2.setType("text/plain");
                    // createChooser makes the system show an app picker every time instead of
                    // using a default share target.
                    activity.startActivity(Intent.createChooser(it2, "Send to..."));
                    return;
                } catch (Exception e5) {
                    String msg3 = ExceptionsKt.stackTraceToString(e5);
                    try {
                        Deferred result3 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-shareitBtnClick", msg3, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result3, null));
                        return;
                    } catch (Exception e6) {
                        return;
                    }
                }
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Cases 3 to 6 differ only in the target activity class and the report tag.
                    Intent tt5 = new Intent(activity, SecondActivity.class);
                    activity.startActivity(tt5);
                    return;
                } catch (Exception e7) {
                    String msg4 = ExceptionsKt.stackTraceToString(e7);
                    try {
                        Deferred result4 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-startBtnClick", msg4, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result4, null));
                        return;
                    } catch (Exception e8) {
                        return;
                    }
                }
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent tt6 = new Intent(activity, Draw2Activity.class);
                    activity.startActivity(tt6);
                    return;
                } catch (Exception e9) {
                    String msg5 = ExceptionsKt.stackTraceToString(e9);
                    try {
                        Deferred result5 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-draw_photo_BtnClick", msg5, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result5, null));
                        return;
                    } catch (Exception e10) {
                        return;
                    }
                }
            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent tt7 = new Intent(activity, GreetingCategoryActivity.class);
                    activity.startActivity(tt7);
                    return;
                } catch (Exception e11) {
                    String msg6 = ExceptionsKt.stackTraceToString(e11);
                    try {
                        Deferred result6 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-greetingBtnClick", msg6, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result6, null));
                        return;
                    } catch (Exception e12) {
                        return;
                    }
                }
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent tt8 = new Intent(activity, AlbumActivity.class);
                    activity.startActivity(tt8);
                    return;
                } catch (Exception e13) {
                    String msg7 = ExceptionsKt.stackTraceToString(e13);
                    try {
                        Deferred result7 = Tasks.start(scope, new ErrorReportTask(activity, "MainActivity-saved_albumBtnClick", msg7, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(result7, null));
                        return;
                    } catch (Exception e14) {
                        return;
                    }
                }
            case 7:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // exitDialog must be assigned before the exit buttons can be clicked. If it is
                // still null, throwUninitializedPropertyAccessException throws and the trailing
                // throw null is never reached.
                Dialog dialog2 = activity.exitDialog;
                if (dialog2 != null) {
                    // The dialog is dismissed before finish, so it is no longer showing when the
                    // activity is destroyed.
                    dialog2.dismiss();
                    activity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                throw null;
            // Any selector other than 0 to 7 lands here and only dismisses the dialog, leaving the
            // activity open. Like case 7, it throws when exitDialog was never assigned.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Dialog dialog3 = activity.exitDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("exitDialog");
                throw null;
        }
    }

    /**
     * The selector should be 0 to 7 for a specific action. Any other value takes the dismiss-only
     * default.
     */
    public MainButtonClickListener(MainActivity mainActivity, int selector) {
        this.selector = selector;
        this.activity = mainActivity;
    }
}
