/*
 * Hosts a sketch editing fragment and feeds it a bitmap decoded from the file path and size limit
 * in the launch intent. Any result the fragment writes to a file is copied into a directory on
 * external storage. A back press, or a finish from the fragment, only toggles an exit layout, and
 * only its OK button finishes the activity. An exit ad is loaded on each resume, and an
 * interstitial may show when request 44 returns for a user without a subscription. The copy runs
 * as an RxJava Completable on the IO scheduler, and the latest subscription is disposed in
 * onDestroy.
 */
package com.elvalia.imagesketchlib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import com.elvalia.billinglib.SubscriptionPreferences
import bitmaputils.BitmapUtils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class ImageSketchActivity : AppCompatActivity(), View.OnClickListener {

    private var exitLayout: View? = null

    internal lateinit var sketchEditFragment: SketchEditFragment

    //region LifeCycle Management
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_sketch)
        bindExitViews()

        sketchEditFragment = SketchEditFragment.create()

        // With no extras, the size limit falls back to 1500 and the path to an empty string.
        val maxSize: Int = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 1500) ?: 1500
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
        val bitmap = BitmapUtils.decodeBitmap(filePath, maxSize)
        sketchEditFragment.setBitmap(bitmap)
        sketchEditFragment.setResultListener {
            // Only a result written to a file is copied out.
            it.resultBitmapPath?.let { path -> saveResultToExternalStorage(this, path) }
        }

        sketchEditFragment.setFinishListener {
            // Going through onBackPressed means the fragment's finish shows the exit layout
            // instead of closing the activity.
            onBackPressed()
        }

        supportFragmentManager
            .beginTransaction()
            .add(R.id.containerSketchController, sketchEditFragment)
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 44 is checked here, and the result code is ignored.
        if (requestCode == 44 &&
            !SubscriptionPreferences.isUserSubscribed(this)
        ) {
            AdInterstitial.showIfIntervalElapsed(this)
        }
    }

    override fun onResume() {
        super.onResume()
        ExitAdProvider.loadExitAd(this)
    }

    override fun onBackPressed() {
        // If bindExitViews did not find the layout, it is looked up again here; if it is still
        // missing, a back press does nothing.
        if (exitLayout == null) {
            exitLayout = findViewById(R.id.layout_admob_native_exit)
        }
        exitLayout?.run {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            } else {
                // Bringing it to front draws the exit layout above the fragment container.
                visibility = View.VISIBLE
                this.bringToFront()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.exit_screen_cancel -> {
                exitLayout?.visibility = View.INVISIBLE
            }
            R.id.exit_screen_ok -> {
                finish()
            }
        }
    }

    /**
     * Holds only the latest copy subscription; a later copy replaces it, so onDestroy disposes
     * only that one.
     */
    private var disposable: Disposable? = null
    override fun onDestroy() {
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroy()
    }
    //endregion

    //region Result Management
    private fun createCopyCompletable(sourceFile: File, destFile: File): Completable {
        // Creates the missing parent directories and an empty destination file, then copies the
        // whole source with one channel transfer starting at offset 0. Both channels are closed in
        // the finally block whether or not the transfer threw.
        return Completable.create { emitter ->
            if (destFile.parentFile != null && !destFile.parentFile.exists()) {
                destFile.parentFile?.mkdirs()
            }

            if (!destFile.exists()) {
                destFile.createNewFile()
            }

            var sourceFileChannel: FileChannel? = null
            var destinationFileChannel: FileChannel? = null
            try {
                sourceFileChannel = FileInputStream(sourceFile).channel
                destinationFileChannel = FileOutputStream(destFile).channel
                destinationFileChannel.transferFrom(sourceFileChannel, 0, sourceFileChannel.size())
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                sourceFileChannel?.close()
                destinationFileChannel?.close()
                emitter.onComplete()
            }
        }
    }

    private fun saveResultToExternalStorage(context: Activity, resultPath: String) {
        // No separator is added between the parts, so the directory string resource must supply
        // them; a result at /a/b/out.jpg keeps only out.jpg as its file name.
        val externalPath =
            Environment.getExternalStorageDirectory().absolutePath + context.getString(R.string.directory) +
                    resultPath.substringAfterLast(File.separator)
        // The copy runs on the IO scheduler; success is not reported, failure is shown as a toast.
        disposable = createCopyCompletable(File(resultPath), File(externalPath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, {
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show()
            })
    }

    /**
     * Must run after setContentView, since the views are looked up in the inflated layout; this
     * activity handles clicks on both buttons.
     */
    private fun bindExitViews() {
        exitLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }
    //endregion
}
