/*
 * Serves the two choices of the editor screen's photo source dialog: action 0 hands a cache file
 * URI to a camera app, and any other value opens an image picker. Each launch uses one of
 * SecondActivity's request codes, so its result handler can tell the sources apart, and then
 * dismisses the AlertDialog stored in the shared holder. It follows the same flow as
 * Draw2PickerListener and differs only in the file name, the request code fields and the report
 * tags.
 */
package app.greeting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixritro.kids.dhoti.photo.editor.R;
import com.ixritro.kids.dhoti.photo.editor.SecondActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;

public final class SecondActivityPickerListener implements View.OnClickListener{
    public final  int action;
    public final SecondActivity activity;
    /**
     * Holder whose element is cast to AlertDialog at click time; a null element throws after the
     * intent has already launched, and that exception is reported.
     */
    public final Ref.ObjectRef dialog;

    public SecondActivityPickerListener(SecondActivity activity, Ref.ObjectRef dialogHolder, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
      
        SecondActivity activity = this.activity;
               Ref.ObjectRef dialog = this.dialog;

        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                try {
                    // photo.jpg is created only when absent; a file left by an earlier capture is
                    // reused as the output target.
                    File newfile = new File(activity.getCacheDir().getAbsolutePath() + "/photo.jpg");
                    if (!newfile.exists()) {
                        newfile.createNewFile();
                    }
                    // getUriForFile throws IllegalArgumentException if the authority from
                    // resources has no provider path covering the cache directory; the catch
                    // reports it.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), newfile);
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    cameraIntent.putExtra("output", photoURI);
                    // Launch comes before dismissal, so an ActivityNotFoundException when no
                    // camera app exists leaves the dialog open.
                    activity.startActivityForResult(cameraIntent, activity.cameraRequestCode);
                    ((AlertDialog) dialog.element).dismiss();
                    return;
                } catch (Exception e) {
                    String errorMessage = ExceptionsKt.stackTraceToString(e);
                    try {
                        Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "SecondActivity - cameraBtn click", errorMessage, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask, null));
                    } catch (Exception unused) {
                    }
                    // The trace is printed after the report attempt, whether or not reporting
                    // succeeded.
                    e.printStackTrace();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                try {
                    Intent pickphoto = new Intent("android.intent.action.PICK");
                    pickphoto.setType("image/*");
                    // Read and write URI grant flags go with the pick request; the chosen image
                    // returns in the result for galleryRequestCode.
                    pickphoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(pickphoto, activity.galleryRequestCode);
                    ((AlertDialog) dialog.element).dismiss();
                    return;
                } catch (Exception e2) {
                    String errorMessage2 = ExceptionsKt.stackTraceToString(e2);
                    try {
                        Deferred pendingTask2 = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "SecondActivity - galleryBtn click", errorMessage2, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask2, null));
                    } catch (Exception unused2) {
                    }
                    return;
                }
        }
    }
}
