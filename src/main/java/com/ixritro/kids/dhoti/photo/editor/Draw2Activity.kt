/*
 * Screen for drawing over a photo. onCreate binds the views, loads a banner ad, sizes the toolbar,
 * wires the buttons and the style grid, and then asks for a photo source. Results from camera,
 * gallery and crop come back through onActivityResult, which works on the cache file photo2.jpg: a
 * gallery pick is copied into it, startCrop hands it to CropImage, and a crop result reloads it as
 * the photo background. Every stage catches exceptions, starts an ErrorReportTask in GlobalScope
 * and waits for it with runBlocking. Any failure of the report itself is discarded.
 */
package com.ixritro.kids.dhoti.photo.editor

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tasks.Tasks

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixritro.cropimage.CropImage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking

import kotlin.coroutines.EmptyCoroutineContext

import app.greeting.ReportWrapper

import app.greeting.AppConfig
import app.greeting.Draw2ActionListener
import app.greeting.Draw2ActivityHolder
import app.greeting.Draw2PickerListener
import app.greeting.ErrorReportTask
import androidx.appcompat.app.AppCompatActivity
import app.greeting.OptionsAdapter



import kotlin.jvm.internal.Ref

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class Draw2Activity : AppCompatActivity() {
    @JvmField
    val REQUEST_CAMERA = 11
    @JvmField
    val REQUEST_GALLERY = 12
    @JvmField
    val REQUEST_CROP = 13
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_draw2)

            // A missing view or a wrong type throws here and jumps to the catch below, which
            // leaves the remaining lateinit fields unassigned. Any later access to one of them
            // throws UninitializedPropertyAccessException.
            mAdView = findViewById<View>(R.id.mAdView) as AdView
            drawStyleLayout = findViewById<View>(R.id.drawstyleLayout) as LinearLayout
            photoBtn = findViewById<View>(R.id.photoBtn) as ImageView
            saveBtn = findViewById<View>(R.id.save) as ImageView
            brushBtn = findViewById<View>(R.id.brushbtn) as ImageView
            eraseBtn = findViewById<View>(R.id.erasebtn) as ImageView
            cleanBtn = findViewById<View>(R.id.cleanbtn) as ImageView
            drawingView = findViewById<View>(R.id.drwingView) as MyView2
            stylesRecyclerview = findViewById<View>(R.id.stylesRecyclerview) as RecyclerView
            savingLayout = findViewById<View>(R.id.layoutforsaving) as FrameLayout

            mAdView.loadAd(AdRequest.Builder().build())
            // The style panel starts hidden.
            drawStyleLayout.visibility = View.GONE


            photo = findViewById<View>(R.id.photo) as ImageView
            // When tempsave2.jpg exists in the cache directory, the background is decoded from
            // photo2.jpg there; otherwise it comes from the bundled transparent_25x25 drawable.
            val backgroundDrawable = if (File(cacheDir.absolutePath + "/tempsave2.jpg").exists()) {
                BitmapDrawable(
                    resources,
                    BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo2.jpg")
                )
            } else {
                BitmapDrawable(
                    resources,
                    BitmapFactory.decodeResource(resources, R.drawable.transparent_25x25)
                )
            }

            photo.background = backgroundDrawable
            // Each toolbar button is a square whose side is one eighth of AppConfig.width, using
            // integer division. For example, a width of 1080 gives 135 px. The params are changed
            // before the first layout pass, so no explicit relayout is requested.
            var buttonWidth = AppConfig.width / 8
            photoBtn.layoutParams.width = buttonWidth
            photoBtn.layoutParams.height = buttonWidth
            saveBtn.layoutParams.width = buttonWidth
            saveBtn.layoutParams.height = buttonWidth
            brushBtn.layoutParams.width = buttonWidth
            brushBtn.layoutParams.height = buttonWidth
            eraseBtn.layoutParams.width = buttonWidth
            eraseBtn.layoutParams.height = buttonWidth
            cleanBtn.layoutParams.width = buttonWidth
            cleanBtn.layoutParams.height = buttonWidth

            // Notification 20000 is cancelled and the saving overlay is shown before a
            // Draw2ActionListener with code 0 receives the click for saveBtn.
            saveBtn.setOnClickListener {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                    20000
                )
                savingLayout.visibility = View.VISIBLE
                Draw2ActionListener(this, 0).onClick(saveBtn)
            }
            // The buttons are told apart only by the integer code passed to Draw2ActionListener: 1
            // for photo, 2 for brush, 3 for erase and 4 for clean.
            photoBtn.setOnClickListener(Draw2ActionListener(this, 1))
            drawingView.resetPaints()
            brushBtn.setOnClickListener(Draw2ActionListener(this, 2))
            eraseBtn.setOnClickListener(Draw2ActionListener(this, 3))
            cleanBtn.setOnClickListener(Draw2ActionListener(this, 4))

            // The style grid has two columns, and stylesCallback is handed to the adapter.
            stylesRecyclerview.layoutManager = GridLayoutManager(this, 2)
            stylesRecyclerview.adapter = OptionsAdapter(this, stylesCallback)

            // onCreate ignores savedInstanceState, so the source dialog opens on every creation,
            // including recreation.
            showPhotoSelectionDialog()

        } catch (e: Exception) {
            // Only the message is reported here, and a null message becomes the text "null".
            val errorMessage = e.message.toString()
            try {
                // The report task starts in GlobalScope, and runBlocking makes the calling thread
                // wait until ReportWrapper completes. The empty catch keeps a failing report from
                // crashing the activity.
                var errorReport = Tasks.start(
                    GlobalScope,
                    ErrorReportTask(
                        this,
                        "DrawActivity - onCreate",
                        errorMessage,
                        null
                    )
                )
                runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
            } catch (e: java.lang.Exception) {
            }
        }
    }

    fun showPhotoSelectionDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val rootView = inflater.inflate(R.layout.photodialoglayout, null)

            builder.setView(rootView)
            var dialog = builder.create()
            // The dialog is placed in a shared holder so that both picker listeners receive the
            // same reference.
            val dialogHolder = Ref.ObjectRef<AlertDialog>()
            dialogHolder.element = dialog

            val camera = rootView.findViewById<Button>(R.id.camerabtn)
            val gallery = rootView.findViewById<Button>(R.id.gallerybtn)
            // Code 0 goes to camerabtn and code 1 to gallerybtn. The !! throws if the layout lacks
            // either button, which is reported below.
            camera!!.setOnClickListener(Draw2PickerListener(this, dialogHolder, 0))

            gallery!!.setOnClickListener(Draw2PickerListener(this, dialogHolder, 1))
            dialog.show()
        } catch (e: Exception) {
            // Unlike onCreate, this path reports the full stack trace.
            val stacktrace = e.stackTraceToString()
            try {
                var errorReport = Tasks.start(
                    GlobalScope,
                    ErrorReportTask(
                        this,
                        "DrawActivity - showPhotoSelectionDialog",
                        stacktrace,
                        null
                    )
                )
                runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
            } catch (e: java.lang.Exception) {
            }
        }
    }

    fun startCrop() {
        try {
            // photo2.jpg in the cache directory is the single working image. An empty file is
            // created if it is absent, so the crop screen always gets an existing path.
            var file = File(cacheDir.absolutePath + "/photo2.jpg")
            if (!file.exists()) {
                file.createNewFile()
            };
            val intent = Intent(this, CropImage::class.java)
            intent.putExtra("image-path", file.absolutePath)
            // The crop aspect is 2:3, width to height, so a 400 px wide crop would be 600 px tall.
            intent.putExtra("scale", true)
            intent.putExtra("aspectX", 2)
            intent.putExtra("aspectY", 3)
            // The result comes back to onActivityResult under REQUEST_CROP.
            startActivityForResult(intent, REQUEST_CROP)
        } catch (e: Exception) {
            e.printStackTrace()
            val stacktrace = e.stackTraceToString()
            try {
                var errorReport = Tasks.start(
                    GlobalScope,
                    ErrorReportTask(
                        this,
                        "DrawActivity-crop",
                        stacktrace,
                        null
                    )
                )
                runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
            } catch (e: kotlin.Exception) {
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val scope = GlobalScope
        val stacktrace: String
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancel, is ignored for all three request
        // codes.
        if (resultCode == RESULT_OK) {
            try {
                // The camera branch does not read data; it crops photo2.jpg as it stands.
                if (requestCode == REQUEST_CAMERA) {
                    try {
                        startCrop()

                    } catch (e: Exception) {
                        stacktrace = e.stackTraceToString()
                        try {
                            val errorReport = Tasks.start(
                                scope,
                                ErrorReportTask(
                                    this,
                                    "DrawActivity - onactivityresult-Camera",
                                    stacktrace,
                                    null
                                )
                            )
                            runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
                        } catch (_: kotlin.Exception) {
                        }
                        e.printStackTrace()
                    }

                } else if (requestCode == REQUEST_GALLERY) {
                    try {
                        var file = File(cacheDir.absolutePath + "/photo2.jpg")
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        // A null intent, null Uri or null stream throws at the !! or the cast, and
                        // the catch below reports it without cropping.
                        val selectedImageUri: Uri = data!!.data!!
                        val image: InputStream =
                            this.contentResolver.openInputStream(selectedImageUri) as InputStream
                        // FileOutputStream truncates photo2.jpg, so the picked image replaces the
                        // previous contents.
                        val out = FileOutputStream(file)
                        val buf = ByteArray(1024)
                        var len: Int
                        // A read or write error closes the streams and goes to the report below;
                        // cropping does not run.
                        try {
                            // The copy works in 1024-byte chunks. For a 2500-byte image the reads
                            // return 1024, 1024 and 452, then -1, which ends the loop.
                            do {
                                len = image.read(buf, 0, buf.size)
                                if (len == -1) break
                                out.write(buf, 0, len)
                            } while (true)

                        } catch (e: java.lang.Exception) {
                            out.close()
                            image.close()
                            throw e
                        }

                        // Both streams are closed before cropping starts, so CropImage reads the
                        // complete file.
                        out.close()
                        image.close()
                        startCrop()
                    } catch (e: Exception) {
                        val stack = e.stackTraceToString()
                        try {
                            val errorReport = Tasks.start(
                                scope,
                                ErrorReportTask(
                                    this,
                                    "DrawActivity - onactivityresult-gallery",
                                    stack,
                                    null
                                )
                            )
                            runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
                        } catch (_: kotlin.Exception) {
                        }
                    }

                } else if (requestCode == REQUEST_CROP) {
                    try {
                        // If the result lacks "image-path", nothing changes. Otherwise the
                        // background is reloaded from the cache file photo2.jpg, not from the
                        // returned path. A null data throws at !! and is reported.
                        if (data!!.getStringExtra("image-path") == null) {

                        } else {
                            photo.background =
                                BitmapDrawable(
                                    resources,
                                    BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo2.jpg")
                                )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        stacktrace = e.stackTraceToString()
                        try {
                            val errorReport =
                                Tasks.start(
                                    scope,
                                    ErrorReportTask(
                                        this,
                                        "DrawActivity-onactivityresut2",
                                        stacktrace,
                                        null
                                    )
                                )
                            runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
                        } catch (_: kotlin.Exception) {
                        }
                    }

                }
            } catch (e: Exception) {
                // This catches anything that escapes the per-branch handlers above.
                val outerStack = e.stackTraceToString()
                try {
                    val errorReport = Tasks.start(
                        scope,
                        ErrorReportTask(
                            this,
                            "DrawActivity-onactivityresutl",
                            outerStack,
                            null
                        )
                    )
                    runBlocking(EmptyCoroutineContext, ReportWrapper(errorReport, null))
                } catch (_: kotlin.Exception) {
                }
            }

        }
    }

    /**
     * currentStyle is one static value shared by all instances and starts at 1.
     */
    companion object 
        {
        @JvmField
        var currentStyle = 1
    }
    /**
     * All of these are assigned in onCreate.
     */
    lateinit var mAdView: AdView
    lateinit var drawStyleLayout: LinearLayout
    lateinit var photoBtn: ImageView
    lateinit var saveBtn: ImageView
    lateinit var brushBtn: ImageView
    lateinit var eraseBtn: ImageView
    lateinit var cleanBtn: ImageView
    lateinit var drawingView: MyView2
    lateinit var stylesRecyclerview: RecyclerView
    lateinit var savingLayout: FrameLayout
    lateinit var photo: ImageView
    /**
     * This initializer runs while the activity is being constructed, so the holder receives the
     * activity before any view is bound.
     */
    @JvmField
    val stylesCallback = Draw2ActivityHolder(this)

}
