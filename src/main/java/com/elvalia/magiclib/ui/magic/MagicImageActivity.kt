/*
 * Hosts the image "magic" editor: it reads a size limit, a file path and edit-action ordinals from
 * the launching intent, loads the bitmap and hands it to a MagicImageFragment whose callbacks it
 * wires up. When a save succeeds, a continue-editing dialog offers three exits: finish with the
 * saved path, finish with the path plus a chosen edit action, or copy the file to external storage
 * on an IO thread while the activity stays open. Back presses with an empty back stack toggle an
 * exit overlay, and its OK button closes the activity. The activity holds the overlay view, the
 * copy subscription (disposed in onDestroy) and the edit actions collected in onCreate.
 */
package com.elvalia.magiclib.ui.magic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.modules.billing.SubscriptionPreferences
import app.modules.dialogs.editing.ContinueEditingActionListener
import app.modules.magic.R
import app.modules.magic.bitmap.MagicBitmapLoader

import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction

import e.c.a.i_2

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class MagicImageActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Looked up in initExitViews and again in onBackPressed if still null; back presses toggle it
     * and the cancel button hides it.
     */
    private var exitAdLayout: View? = null

    /**
     * Only the most recent copy subscription is kept, so that onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Filled once in onCreate from intent ordinals and passed to the dialog factory when a save
     * succeeds.
     */
    private var editActions: ArrayList<EditAction> = ArrayList()

       override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_magic)

        initExitViews()

        // With no extras this gives 0; with extras but no key it gives -1, and both values go
        // straight to the bitmap loader.
        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", -1) ?: 0
        // Null when there are no extras, and the empty string when the key is absent.
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "")

        //Edit actions for save and continue intent
        intent.extras?.getIntegerArrayList("KEY_BUNDLE_EDIT_ACTIONS")?.forEach { action ->
            editActions.add(
                EditAction.values()[action]
            )
        }

        // Each integer in the edit-action list is used as an index into EditAction.values(), so an
        // index outside that range throws while the activity is being created.
        val fragment = MagicImageFragment.newInstance()
        // The `!!` throws if a successful result arrives without a save path.
        fragment.setOnSaveFragmentListener { magicResult ->
            showContinueEditingDialog(this, magicResult.savePath!!)
        }
        // Routing through onBackPressed makes the fragment's exit button pop the back stack or
        // toggle the exit overlay, just like the system back key.
        fragment.setOnExitTapListener {
            onBackPressed()
        }
        // The launch key is wrapped as the subscription launch type, onboarding is skipped, and
        // the subscription screen is placed in magic_pro_container.
        fragment.setOnProTapListener { launchKey ->
            val subscriptionConfig = SubscriptionConfig(
                    SubscriptionLaunchType(launchKey),
                    OnBoardingStrategy.DONT_ONBOARD,
                    null
            )
            SubscriptionFragment.show(
                    supportFragmentManager,
                    R.id.magic_pro_container,
                    subscriptionConfig,
                    { purchaseResult ->
                        if (purchaseResult == PurchaseResult.PURCHASED) {
                            // Only a PURCHASED result acts: exit ads are removed and the fragment
                            // gets an ads config with both flags off; the second callback does
                            // nothing.
                            ExitAdProvider.removeAds(this)
                            fragment.setAdsConfig(MagicAdsConfig(false, false))
                        }
                    },
                    {}
            )
        }
        // A failed save shows a toast and closes the activity without setting a result.
        fragment.setOnSaveFailedListener {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show()
            finish()
        }

        //try loading image
        val loadedBitmap = MagicBitmapLoader.loadBitmap(filePath, maxSize)
        // The early return keeps the fragment from being added when the bitmap is null or already
        // recycled.
        if (loadedBitmap == null || loadedBitmap.isRecycled) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The bitmap is set before the transaction so the fragment has it once it is attached;
        // allowing state loss avoids an exception if state was already saved.
        fragment.setBitmap(loadedBitmap)
        supportFragmentManager.beginTransaction()
                .add(R.id.magicFragmentContainer, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * This must run after setContentView; both buttons route to onClick.
     */
    private fun initExitViews() {
        exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    /**
     * The listener is an anonymous object, and only its copy choice leaves the activity open.
     */
    private fun showContinueEditingDialog(activity: MagicImageActivity, savePath: String) {
        val continueEditingDialog = ContinueEditingDialogFragment.Factory.buildFragment(editActions)

        continueEditingDialog.setContinueEditingActionListener(object : ContinueEditingActionListener {
            override fun continueWithoutEditing() {
                finishWithSavePath(savePath)
            }

            override fun copyToExternalStorage() {
                copyToExternalStorage(activity, savePath)
            }

            override fun continueWithEditAction(editAction: EditAction) {
                finishWithEditAction(editAction, savePath)
            }
        })

        // The dialog is added with an empty tag, so it cannot be found later by tag.
        supportFragmentManager.beginTransaction().add(continueEditingDialog, "").commitAllowingStateLoss()
    }

    /**
     * The caller gets "editAction" as the enum ordinal, for example 2 for values()[2], plus
     * "savePath".
     */
    private fun finishWithEditAction(editAction: EditAction, savePath: String) {
        // The wait overlay covers the screen until the activity finishes; onResume hides it again.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        val resultData = Intent()
        resultData.putExtra("editAction", editAction.ordinal)
        resultData.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * The result carries only "savePath", so the receiver can tell this path apart by the missing
     * "editAction" extra.
     */
    private fun finishWithSavePath(savePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        val resultData = Intent()
        resultData.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * The target path is the external storage root + the directory string + the file name after
     * the last separator; for example, with root R, directory string D and savePath
     * "/a/b/img.png", it is R + D + "img.png".
     */
    private fun copyToExternalStorage(context: Activity, savePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        val externalStorageDir = Environment.getExternalStorageDirectory()
        val newFilePath =
            externalStorageDir.absolutePath + context.getString(
                R.string.directory
            ) + savePath.substringAfterLast(File.separator)
        val newFile = File(newFilePath)
        // The copy runs on an IO thread, and the wait overlay is hidden on the main thread whether
        // it completes or fails; errors go to ErrorLogConsumer.
        disposable = copyFile(File(savePath), newFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE }
                .subscribe(NoOpAction, ErrorLogConsumer)
    }

    /**
     * Clears any wait overlay left visible before the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        ExitAdProvider.resume(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The interstitial is considered only for request code 32 and only for users without a
        // purchase, and is still limited by its interval check.
        if (requestCode == 32 && !SubscriptionPreferences.isUserPurchased(this)) {
            AdInterstitial.showIfIntervalElapsed(this)
        }
    }

    
    /**
     * With an empty back stack, back never closes the activity: one press shows the exit overlay
     * and the next hides it.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount

        if (count == 0) {
            // If there is no more elements in stack.
            // Do operation for ads.

            if (exitAdLayout == null) {
                // Looked up again in case initExitViews found nothing.
                exitAdLayout = findViewById(R.id.layout_admob_native_exit)
            }

            if (exitAdLayout != null) {
                if (exitAdLayout!!.visibility == View.VISIBLE) {
                    exitAdLayout!!.visibility = View.INVISIBLE
                } else {
                    exitAdLayout!!.visibility = View.VISIBLE
                    // Raises the overlay above the fragment container so it is drawn on top.
                    exitAdLayout!!.bringToFront()
                }
            }
        } else {
            // If there are elements in stack.
            // pop.
            fm.popBackStack()
        }
    }

    /**
     * Disposing before super stops a pending copy from touching the wait layout after teardown.
     */
    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * OK finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.exit_screen_cancel) {
            if (exitAdLayout != null) {
                exitAdLayout!!.visibility = View.INVISIBLE
            }
        } else if (id == R.id.exit_screen_ok) {
            finish()
        }
    }

    /**
     * The Completable is lazy: nothing is copied until it is subscribed, and the copy runs on the
     * thread chosen by subscribeOn.
     */
    private fun copyFile(sourceFile: File, destFile: File): Completable {
        return Completable.create(FileCopyOnSubscribe(destFile, sourceFile))
    }

    /**
     * The constructor takes the destination first and the source second, which is the reverse of
     * copyFile's parameters.
     */
    private class FileCopyOnSubscribe internal constructor(
        private val destFile: File,
        private val sourceFile: File
    ) : CompletableOnSubscribe {

        @Throws(Exception::class)
        override fun subscribe(emitter: CompletableEmitter) {
            // Missing parent folders are created so that opening the output stream can find the
            // directory.
            val destParentFolder = destFile.parentFile
            if (destParentFolder != null && !destParentFolder.exists()) {
                destParentFolder.mkdirs()
            }

            // FileOutputStream truncates an existing destination, so an older file with the same
            // name is overwritten.
            if (!destFile.exists()) {
                destFile.createNewFile()
            }

            var source: FileChannel? = null
            var destination: FileChannel? = null
            try {
                source = FileInputStream(sourceFile).channel
                destination = FileOutputStream(destFile).channel
                // A single transfer asks for source.size() bytes starting at position 0 of the
                // destination.
                destination.transferFrom(source, 0, source.size())
            } catch (exception: Exception) {
                emitter.onError(exception)
            } finally {
                // Only the channels that were actually opened are closed, and completion is
                // signalled afterwards, whether or not the transfer succeeded.
                source?.close()
                destination?.close()
                emitter.onComplete()
            }
        }
    }

    /**
     * Success needs no handling here, because doOnTerminate already hides the wait overlay.
     */
    private object NoOpAction : Action {
        @Throws(Exception::class)
        override fun run() {

        }
    }

    /**
     * Receives errors from the copy chain; no message is shown to the user.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            i_2.c(throwable)
        }
    }

}
