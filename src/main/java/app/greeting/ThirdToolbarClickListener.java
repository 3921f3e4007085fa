/*
 * Runs the editor screen's toolbar buttons by action: 0 clears the sticker selection, 1 opens the
 * text editor, 2 toggles the sticker panel, and any other value saves the composed picture. Saving
 * renders the saving layout into a bitmap, writes it as a JPEG in the app's pictures folder, asks
 * the media scanner to index it and opens the photo screen on the new file. Each view field is
 * checked before use and throws if the screen has not set it. Only in the save branch is that
 * throw caught and reported.
 */
package app.greeting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;
import com.ixritro.kids.dhoti.photo.editor.TextActivity;
import com.ixritro.kids.dhoti.photo.editor.ThirdActivity;
import com.ixritro.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import tasks.Tasks;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;


public final class ThirdToolbarClickListener implements View.OnClickListener {
   /**
    * Values 0 to 2 pick a fixed button; every other value means save.
    */
   public final int action;
   public final ThirdActivity activity;

   @Override
   public final void onClick(View view) {
      int action = this.action;
      // Defaults to GONE. Case 2 switches it to VISIBLE only when needed.
      int visibility = View.GONE;
      ThirdActivity activity = this.activity;
      switch (action) {
         case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            StickerView stickerView = activity.stickerView;
            if (stickerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("stickerview");
               throw null;
            }
            stickerView.clearSelection();
            return;
         }
         case 1: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The result comes back under requestCodeForText. The sticker panel is hidden as the
            // editor opens.
            activity.startActivityForResult(new Intent(activity, TextActivity.class), activity.requestCodeForText);
            View stickerLayout = activity.stickerLayout;
            if (stickerLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
               throw null;
            }
            stickerLayout.setVisibility(View.GONE);
            return;
         }
         case 2: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            View stickerLayout = activity.stickerLayout;
            if (stickerLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
               throw null;
            }
            int current = stickerLayout.getVisibility();
            View layout = activity.stickerLayout;
            // A visible panel keeps the GONE default; any other state becomes VISIBLE.
            if (current == View.VISIBLE) {
               if (layout == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
                  throw null;
               }
            } else {
               if (layout == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
                  throw null;
               }
               visibility = View.VISIBLE;
            }
            layout.setVisibility(visibility);
            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            View stickerLayout = activity.stickerLayout;
            if (stickerLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sticker_layout");
               throw null;
            }
            // The panel is hidden before the capture and stays hidden even if saving fails.
            stickerLayout.setVisibility(View.GONE);
            try {
               StickerView stickerView = activity.stickerView;
               if (stickerView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                  throw null;
               }
               // Sets the view's saving flag and requests a redraw before the capture; this method
               // leaves the flag set.
               stickerView.saving = true;
               stickerView.invalidate();
               StickerView selectedView = activity.stickerView;
               if (selectedView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                  throw null;
               }
               // The selection is cleared before the layout is drawn into the bitmap below.
               selectedView.clearSelection();
               View widthSource = activity.savingLayout;
               if (widthSource == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                  throw null;
               }
               int width = widthSource.getWidth();
               View heightSource = activity.savingLayout;
               if (heightSource == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                  throw null;
               }
               // The size matches the layout as laid out; an unmeasured layout with zero width or
               // height makes createBitmap throw, and the catch reports it.
               Bitmap bitmap = Bitmap.createBitmap(width, heightSource.getHeight(), Bitmap.Config.ARGB_8888);
               Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutforsa\u2026 Bitmap.Config.ARGB_8888)");
               View saveLayout = activity.savingLayout;
               if (saveLayout == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutforsaving");
                  throw null;
               }
               // Drawing the layout onto a canvas over the bitmap copies its current look,
               // children included.
               saveLayout.draw(new Canvas(bitmap));
               File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
               // getExternalFilesDir returns null when shared storage is unavailable; this check
               // then throws and the catch reports it.
               Intrinsics.checkNotNull(externalFilesDir);
               String absolutePath = externalFilesDir.getAbsolutePath();
               File directory = new File(absolutePath);
               if (!directory.exists()) {
                  // If creation fails, opening the stream below throws and the catch reports it.
                  directory.mkdirs();
               }
               // Names have second precision, so two saves within the same second write to the
               // same file.
               String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
               File file = new File(directory, fileName);
               // try-with-resources closes the stream even if compress throws.
               try (FileOutputStream stream = new FileOutputStream(file)) {
                  // Quality 75 out of 100 trades some detail for a smaller file.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                  stream.flush();
               }
               // The scan broadcast uses a file: URI built from the absolute path, so the new
               // picture is added to the media index.
               Uri uri = Uri.parse("file://" + file.getAbsolutePath());
               activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
               Intent intent = new Intent(activity, PhotoActivity.class);
               intent.putExtra("path", file.getAbsolutePath());
               // home is true on this save path; the album's tap sends false.
               intent.putExtra("home", true);
               activity.startActivity(intent);
            } catch (Exception e) {
               String trace = ExceptionsKt.stackTraceToString(e);
               try {
                  // The report is tagged with the save step and carries the full trace.
                  Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(activity, "ThirdActivity - save", trace, null));
                  BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
               } catch (Exception ignored) {
               }
            }
            return;
         }
      }
   }

   public ThirdToolbarClickListener(ThirdActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
