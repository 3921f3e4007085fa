/*
 * Handles the two buttons of a photo source dialog on the drawing screen: action 0 launches a
 * camera app that writes into a cache file, and any other value opens an image picker. Both start
 * an activity for a result on Draw2Activity, whose request codes tell the returning results apart,
 * and then dismiss the dialog kept in the shared holder. An exception on either path becomes an
 * error report, and the dialog is left open.
 */
package app.greeting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixritro.kids.dhoti.photo.editor.Draw2Activity;
import com.ixritro.kids.dhoti.photo.editor.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlin.ExceptionsKt;

public final class Draw2PickerListener implements View.OnClickListener{
    public final  int action;
    public final Draw2Activity activity;
    /**
     * Read at click time, so the dialog may be stored in the holder after this listener is
     * created; its element must then be an AlertDialog.
     */
    public final Ref.ObjectRef dialog;

    public Draw2PickerListener(Draw2Activity activity, Ref.ObjectRef dialogHolder, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        Draw2Activity activity = this.activity;
        Ref.ObjectRef dialog = this.dialog;
        

        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                try {
                    // The file is created only when missing, so FileProvider can build a content
                    // URI for it; an existing photo2.jpg is reused as the camera's target.
                    File newfile = new File(activity.getCacheDir().getAbsolutePath() + "/photo2.jpg");
                    if (!newfile.exists()) {
                        newfile.createNewFile();
                    }
                    // The authority comes from a string resource and must match a FileProvider
                    // whose paths cover the cache directory, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), newfile);
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The output extra asks the camera app to save the full image to photoURI
                    // rather than return a thumbnail.
                    cameraIntent.putExtra("output", photoURI);
                    // Launch comes before dismissal, so if no app handles the intent the exception
                    // skips the dismiss and the dialog stays open.
                    activity.startActivityForResult(cameraIntent, activity.REQUEST_CAMERA);
                    ((AlertDialog) dialog.element).dismiss();
                    return;
                } catch (Exception e) {
                    String errorMessage = ExceptionsKt.stackTraceToString(e);
                    try {
                        Deferred pendingTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "DrawActivity - cameraBtn click", errorMessage, null));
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
                    // comes back in the result for REQUEST_GALLERY.
                    pickphoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(pickphoto, activity.REQUEST_GALLERY);
                    ((AlertDialog) dialog.element).dismiss();
                    return;
                } catch (Exception e2) {
                    String errorMessage2 = ExceptionsKt.stackTraceToString(e2);
                    try {
                        Deferred pendingTask2 = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "DrawActivity - galleryBtn click", errorMessage2, null));
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(pendingTask2, null));
                    } catch (Exception unused2) {
                    }
                    return;
                }
        }
    }
}
