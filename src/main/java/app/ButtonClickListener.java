/*
 * Runs one of PhotoActivity's button actions, picked by the number given at construction; onClick
 * switches on it and acts entirely through the activity. Actions 1 to 3 build their ACTION_SEND in
 * shareIntent, which attaches the activity's file Uri with read permission, and action 4 sends the
 * same Uri for ACTION_ATTACH_DATA. Any number outside 0 to 4 falls to the delete branch. An
 * exception from any branch, including a missing target app, is reported with the action number in
 * its tag and never reaches the caller.
 */
package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.greeting.PhotoRunnable;

import app.greeting.ErrorReporter;
import com.ixritro.kids.dhoti.photo.editor.MainActivity;
import com.ixritro.kids.dhoti.photo.editor.PhotoActivity;

import java.io.File;

import kotlin.ExceptionsKt;

/**
 * PhotoActivity's buttons: 0 home, 1 WhatsApp, 2 Facebook, 3 share, 4 set as, 5 delete.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PhotoActivity activity;
    public final int action;

    public ButtonClickListener(PhotoActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        PhotoActivity activity = this.activity;
        // Built before the switch for every action; actions 1 to 3 send it as EXTRA_TEXT, and
        // action 2 also copies it to the clipboard. It ends in details?id= followed by this app's
        // package name.
        String message = "For more... \n https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
            switch (this.action) {
                case 0:
                    // With an interstitial held, BackNavigation opens the menu once it closes.
                    if (activity.interstitialAd != null) {
                        activity.showInterstitial();
                        return;
                    }
                    Intent home = new Intent(activity.getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP closes the activities above an existing MainActivity in the task,
                    // this one included, so the menu returns instead of a second copy being
                    // stacked.
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(home);
                    return;
                case 1:
                    activity.startActivity(shareIntent(activity, "com.whatsapp", message));
                    return;
                case 2:
                    try {
                        // Only a presence check: the returned info is not used, and
                        // NameNotFoundException means com.facebook.katana is absent.
                        activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    } catch (PackageManager.NameNotFoundException notInstalled) {
                        Toast.makeText(activity, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                        ErrorReporter.report(activity, "PhotoActivity - FBShare", "Facebook not installd");
                        return;
                    }
                    // new Handler() binds to the looper of the calling thread, which for a click
                    // is the main thread, so PhotoRunnable kind 0 runs there 3500 ms after this
                    // share starts.
                    new Handler().postDelayed(new PhotoRunnable(activity, 0), 3500L);
                    // The message goes on the clipboard, to be pasted into the post.
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("label", message));
                    activity.startActivity(shareIntent(activity, "com.facebook.katana", message));
                    return;
                case 3:
                    activity.startActivity(shareIntent(activity, null, message));
                    return;
                case 4:
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(activity.getFileUri(), "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(setAs, "Set as:"));
                    return;
                default:
                    // The album drops the returned path from its grid.
                    String path = activity.getIntent().getStringExtra("path");
                    // The boolean from delete is ignored, so a missing file still returns
                    // RESULT_OK; a null path makes new File throw, which the catch reports.
                    new File(path).delete();
                    activity.setResult(PhotoActivity.RESULT_OK, new Intent().putExtra("path", path));
                    activity.finish();
                    return;
            }
        } catch (Exception e) {
            ErrorReporter.report(activity, "PhotoActivity - button" + this.action, ExceptionsKt.stackTraceToString(e));
        }
    }

    /**
     * With targetPackage null the system lets the user choose. With a package set, startActivity
     * throws ActivityNotFoundException when that app is absent, and onClick reports it.
     */
    private static Intent shareIntent(PhotoActivity activity, String targetPackage, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        intent.putExtra(Intent.EXTRA_STREAM, activity.getFileUri());
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
