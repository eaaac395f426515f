/*
 * Hosts the magic image screen. On a first launch it builds a MagicImageFragment from the intent
 * extras and binds its callbacks, and on recreation it binds them again to the restored fragment.
 * A successful save sets savedBefore and opens the share screen. savedBefore then suppresses the
 * exit and error events and is kept across recreation in the instance-state bundle. Back presses
 * pop the fragment back stack first and ask for exit confirmation only when the stack is empty.
 */
package com.elvalia.magiclib.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.adlib.AdLib
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.deeplinklib.model.DeepLinkResult.MagicDeepLinkData
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import events.MagicEvents
import listener.ActionDialogListener
import magiclib.R
import reporting.ErrorReporter
import strings.LibStringRes

class MagicActivity : AppCompatActivity() {

    companion object {

        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"

        private const val KEY_BUNDLE_MAGIC_DEEPLINK = "KEY_BUNDLE_MAGIC_DEEPLINK"

        /**
         * A null deep link is replaced by an empty MagicDeepLinkData, so onCreate finds a
         * parcelable under that key when the activity is started from this intent.
         */
        fun createIntent(
            context: Context,
            filePath: String,
            maxSize: Int,
            magicDeepLinkData: MagicDeepLinkData?
        ): Intent {
            return Intent(context, MagicActivity::class.java).also {
                it.putExtra(KEY_BUNDLE_FILE_PATH, filePath)
                it.putExtra(KEY_BUNDLE_MAX_SIZE, maxSize)
                it.putExtra(KEY_BUNDLE_MAGIC_DEEPLINK, magicDeepLinkData ?: MagicDeepLinkData())
            }
        }
    }

    /**
     * Kept so that onSaveInstanceState can store the fragment. It is set to null in onDestroy.
     */
    private var imageFragment: MagicImageFragment? = null

    /**
     * Becomes true after the first successful save. From then on the saved, exit and error events
     * are skipped.
     */
    private var savedBefore = false

    /**
     * Called both after creating and after restoring the fragment, so the callbacks always point
     * at this activity instance.
     */
    private fun setImageFragmentListeners(fragment: MagicImageFragment?) {
        fragment?.setOnFileSaved { result ->
            shareImage(this, result.filePath)
        }

        // Cancel goes through the same back handling, so with an empty back stack it opens the
        // exit dialog.
        fragment?.setOnCancelClicked {
            onBackPressed()
        }

        fragment?.setOnProHolderClicked {
            showSubscription(it)
        }

        // The error event is sent only if nothing was saved before, and a null throwable is not
        // reported. The toast and finish happen in every case.
        fragment?.setOnSaveError {
            if (!savedBefore) {
                MagicEvents.onMagicError()
            }

            if (it != null) {
                ErrorReporter.reportError(it)
            }

            Toast.makeText(this, LibStringRes.error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showExitDialog() {

        val exitDialogConfig = BasicActionDialogConfig(
            title = LibStringRes.exit_dialog,
            positiveButtonText = LibStringRes.yes,
            negativeButtonText = LibStringRes.cancel,
            positiveButtonTextColor = R.color.magic_lib_color_white,
            negativeButtonTextColor = R.color.magic_lib_color_black
        )

        val dialog = BasicNativeAdActionBottomDialogFragment.newInstance(exitDialogConfig)
        dialog.setActionDialogListener(object : ActionDialogListener {
            override fun onPositiveButtonClicked() {
                if (!savedBefore) {
                    MagicEvents.onMagicExit()
                }
                finish()
            }

            // The negative button does nothing here, and the activity stays open.
            override fun onNegativeButtonClicked() {

            }
        })

        dialog.show(supportFragmentManager, "")
    }

    private fun showSubscription(openAt: String) {
        SubscriptionFragment.show(
            supportFragmentManager,
            R.id.magicFragmentContainer,
            SubscriptionConfig("magic", openAt, OnBoardingStrategy.DONT_ONBOARD)
        )
    }

    override fun onBackPressed() {
        // An empty back stack means only the image fragment is showing, so back asks before
        // leaving.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic)

        // block screenshots and screen recording while this screen is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // create magic fragment
        if (savedInstanceState == null) {
            // Sent only on a fresh start, not when the activity is recreated.
            MagicEvents.onMagicOpened()
            // Missing extras fall back to an empty path, a max size of 2000 and an empty deep
            // link.
            imageFragment = MagicImageFragment.create(
                magicDeepLink = intent.extras?.getParcelable(KEY_BUNDLE_MAGIC_DEEPLINK)
                    ?: MagicDeepLinkData(),
                fileUrl = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "") ?: "",
                maxSize = intent.extras?.getInt(KEY_BUNDLE_MAX_SIZE, 2000) ?: 2000,
            )

            setImageFragmentListeners(imageFragment)

            // The add goes through even if the state was already saved; in that case it is not
            // part of that saved state.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.magicFragmentContainer, imageFragment!!)
                .commitAllowingStateLoss()
        }

        // recreate fragment state
        savedInstanceState?.let {
            // The key must match the one used by putFragment in onSaveInstanceState. If the
            // fragment was not added at save time, imageFragment stays null.
            val fragment = supportFragmentManager.getFragment(it, "KEY_MAGIC_FRAGMENT")
            fragment?.let {
                imageFragment = fragment as MagicImageFragment
                setImageFragmentListeners(imageFragment)
            }
            // Restoring this flag keeps the saved, exit and error events from firing again after
            // recreation.
            savedBefore = it.getBoolean("KEY_IS_SAVED_BEFORE")
        }
    }

    override fun onDestroy() {
        imageFragment = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait overlay that shareImage shows, for example when returning from the share
        // screen.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        AdLib.onActivityResumed(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment requires a fragment attached to this fragment manager, so a fragment that is
        // not added is skipped.
        if (imageFragment != null && imageFragment?.isAdded == true) {
            supportFragmentManager.putFragment(outState, "KEY_MAGIC_FRAGMENT", imageFragment!!)
        }
        outState.putBoolean("KEY_IS_SAVED_BEFORE", savedBefore)
        super.onSaveInstanceState(outState)
    }

    private fun shareImage(activity: Activity, path: String) {
        // The overlay stays visible until the next onResume.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        if (!savedBefore) {
            MagicEvents.onMagicSaved()
        }
        savedBefore = true
        activity.startActivity(
            ImageShareActivity.createIntent(
                activity,
                path
            )
        )
    }
}
