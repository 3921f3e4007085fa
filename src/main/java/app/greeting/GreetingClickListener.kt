/*
 * Handles the greeting screen's buttons, choosing behaviour from the action code given at
 * construction. Codes 0 and 1 step backward and forward through AppConfig.greetingList with
 * wraparound. Code 2 shares through any app, 3 shares to WhatsApp, and every other code shares to
 * Facebook. Each share path renders the greeting view into a bitmap, writes it as JPEG to temp.jpg
 * in the cache directory, and sends an ACTION_SEND intent whose stream is
 * activity.createShareUri(). Failures are sent through ErrorReportTask under a branch-specific
 * tag. The current position lives in activity.index, which is updated before loadImage is called.
 */
package app.greeting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.ixritro.kids.dhoti.photo.editor.GreetingActivity
import com.ixritro.kids.dhoti.photo.editor.R
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import tasks.Tasks

/**
 * action is fixed for the listener's lifetime. Any value other than 0 to 3 falls to the Facebook
 * branch.
 */
class GreetingClickListener(private val activity: GreetingActivity, private val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            //PREVIOUS
            0 -> {
                // Decrement, then wrap. With 5 greetings and index 0, index becomes -1 and wraps
                // to 4. With an empty list, the wrap sets index to -1.
                activity.index--
                if(activity.index < 0){
                    activity.index = AppConfig.greetingList.size - 1
                }
                activity.loadImage()
                // The animation starts on the greeting view right after the new image is
                // requested.
                val animation = AnimationUtils.loadAnimation(activity, R.anim.from_center)
                activity.greeting.startAnimation(animation)
            }
            //NEXT
            1 -> {
                // With 5 greetings and index 4, the increment gives 5, which exceeds 4, so index
                // resets to 0.
                activity.index++
                if(activity.index > AppConfig.greetingList.size - 1){
                    activity.index = 0
                }
                activity.loadImage()
                val animation = AnimationUtils.loadAnimation(activity, R.anim.from_center)
                activity.greeting.startAnimation(animation)
            }

            //Share It
            2 -> {
                try{
                    // The bitmap matches the greeting view's current size. createBitmap throws if
                    // the width or height is zero, for example before layout, and that lands in
                    // the catch below.
                    val bitmap: Bitmap = Bitmap.createBitmap(
                        activity.greeting.width,
                        activity.greeting.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // Draws the view's current content onto the bitmap through the canvas.
                    activity.greeting.draw(canvas)
                    // The fixed file name means every share overwrites the same cache file.
                    // createNewFile runs only when the file is absent, and FileOutputStream
                    // truncates an existing one.
                    var file: File = File(activity.cacheDir.absolutePath + "/temp" + ".jpg")
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // use closes the stream even if compress throws. Quality 75 trades size for
                    // fidelity on a 0 to 100 scale.
                    FileOutputStream(file).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
                        fileOutputStream.flush()
                    }
                    val share_intent = Intent(Intent.ACTION_SEND)
                    // The stream URI comes from activity.createShareUri rather than from the File
                    // object. The read-grant flag set below lets the receiving app open it.
                    share_intent.putExtra(Intent.EXTRA_STREAM, activity.createShareUri())
                    share_intent.setType("image/*")
                    // The text extra is a store link built from activity.packageName.
                    val share_message =
                        "For more... \n https://play.google.com/store/apps/details?id=" + activity.packageName
                    share_intent.putExtra(Intent.EXTRA_TEXT, share_message)
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // No chooser is wrapped around the intent. If no app can handle it,
                    // startActivity throws ActivityNotFoundException, which is reported below.
                    activity.startActivity(share_intent)
                }catch (ex: Exception){
                    val errorMsg = ex.stackTraceToString()
                    try {
                        // The stack trace is sent as the error report. runBlocking on the calling
                        // thread holds the click handler until the report finishes, and any failure
                        // while reporting is ignored.
                        val errorDeferred = Tasks.start(GlobalScope, ErrorReportTask(
                            activity, "GreetingActiivty-shareitBtnClick", errorMsg, null
                        ))
                        runBlocking(EmptyCoroutineContext, ReportWrapper(errorDeferred))
                    }catch (ex2: Exception){

                    }
                }
            }
            //WhatsApp
            3 -> {
                try{
                    val bitmap: Bitmap = Bitmap.createBitmap(
                        activity.greeting.width,
                        activity.greeting.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    activity.greeting.draw(canvas)
                    var file: File = File(activity.cacheDir.absolutePath + "/temp" + ".jpg")
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    FileOutputStream(file).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
                        fileOutputStream.flush()
                    }
                    val share_intent = Intent(Intent.ACTION_SEND)
                    // setPackage limits delivery to the WhatsApp app. If it is absent,
                    // startActivity throws and the failure is reported under this branch's own
                    // tag.
                    share_intent.setPackage("com.whatsapp")
                    share_intent.putExtra(Intent.EXTRA_STREAM, activity.createShareUri())
                    share_intent.setType("image/*")
                    val share_message =
                        "For more... \n https://play.google.com/store/apps/details?id=" + activity.packageName
                    share_intent.putExtra(Intent.EXTRA_TEXT, share_message)
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(share_intent)
                }catch (ex: Exception){
                    val errorMsg = ex.stackTraceToString()
                    try {
                        // Reporting matches the share branch but uses a distinct tag, so reports
                        // show which button failed.
                        val errorDeferred = Tasks.start(GlobalScope, ErrorReportTask(
                            activity, "GreetingActiivty-whatsappbtnClick", errorMsg, null
                        ))
                        runBlocking(EmptyCoroutineContext, ReportWrapper(errorDeferred))
                    }catch (ex2: Exception){

                    }
                }
            }
            //FaceBook
            else -> {
                // Installation is probed with getPackageInfo, where NameNotFoundException means
                // the package is absent. The returned info itself is never used.
                var isFBInstalled = true
                try {
                    val packageInfo = activity.packageManager.getPackageInfo("com.facebook.katana", 0);
                }catch (ex: PackageManager.NameNotFoundException){
                    isFBInstalled = false
                }
                if(isFBInstalled){
                    try {
                        // GreetingDelayedRunnable with code 0 is posted 3500 ms ahead on a Handler
                        // for the current thread's looper. It is posted before the bitmap work, so
                        // it still runs if a later step throws.
                        Handler().postDelayed(
                            GreetingDelayedRunnable(
                                activity, 0
                            ), 3500
                        )
                        val bitmap: Bitmap = Bitmap.createBitmap(
                            activity.greeting.width,
                            activity.greeting.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        activity.greeting.draw(canvas)
                        var file: File = File(activity.cacheDir.absolutePath + "/temp" + ".jpg")
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        FileOutputStream(file).use { fileOutputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
                            fileOutputStream.flush()
                        }
                        // This message adds a hashtag suffix. It is also copied to the clipboard
                        // before the intent is sent, so the text is available there when the
                        // target app opens.
                        val share_message =
                            "For more... \n https://play.google.com/store/apps/details?id=" + activity.packageName + " #sampledev"
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", share_message)
                        clipboard.setPrimaryClip(clip)
                        val facebookIntent = Intent(Intent.ACTION_SEND)
                        facebookIntent.putExtra(Intent.EXTRA_STREAM, activity.createShareUri())
                        facebookIntent.setType("image/*")
                        facebookIntent.setPackage("com.facebook.katana")
                        facebookIntent.putExtra(Intent.EXTRA_TEXT, share_message)
                        facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(facebookIntent)
                    }catch (ex: Exception){
                        // Unlike the other branches, this one also prints the stack trace before
                        // reporting it.
                        ex.printStackTrace()
                        val errorMsg = ex.stackTraceToString()
                        try {
                            val errorDeferred = Tasks.start(GlobalScope, ErrorReportTask(
                                activity, "GreetingActivity - FBShare", errorMsg, null
                            ))
                            runBlocking(EmptyCoroutineContext, ReportWrapper(errorDeferred))
                        }catch (ex2: Exception){

                        }
                    }
                }else{
                    // When the app is absent, a short toast informs the user and a fixed message
                    // is reported instead of a stack trace.
                    Toast.makeText(
                        activity,
                        "Facebook is not installed in your mobile.",
                        Toast.LENGTH_SHORT
                    ).show()
                    try {
                        val errorDeferred = Tasks.start(GlobalScope, ErrorReportTask(
                            activity, "GreetingActivity - FBShare", "Facebook not installd", null
                        ))
                        runBlocking(EmptyCoroutineContext, ReportWrapper(errorDeferred))
                    }catch (ex: Exception){

                    }
                }
            }
        }
    }
}
