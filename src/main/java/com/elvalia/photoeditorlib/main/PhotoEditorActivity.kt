/*
 * Hosts the photo editor: the activity reads a PhotoEditorFragmentBundle from its launch intent,
 * builds one PhotoEditorFragment into containerPhotoEditor, and keeps a reference to it across
 * recreation through the saved-state bundle. Tool screens are layered over the editor with
 * showFragment, which hides the editor and pushes a back stack entry. closeFragment dismisses them
 * by showing the editor again and popping that entry. A back press with an empty back stack opens
 * an exit dialog instead of leaving at once.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.adlib.AdManager
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import error.reporting.ErrorReporter
import extensions.safeLet
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listener.ActionDialogListener

class PhotoEditorActivity : AppCompatActivity() {

    companion object {
        /**
         * Pairs with onCreate: the bundle is stored under KEY_ACTIVITY_BUNDLE, the same key
         * onCreate reads back with getParcelable, so both sides must keep using that constant.
         */
        fun createIntent(
            context: Context,
            photoEditorFragmentBundle: PhotoEditorFragmentBundle,
        ): Intent {
            return Intent(
                context,
                PhotoEditorActivity::class.java
            ).apply {
                putExtra(
                    KEY_ACTIVITY_BUNDLE,
                    photoEditorFragmentBundle
                )
            }
        }

        /**
         * Key for the saved-state entry that onSaveInstanceState writes and onCreate reads to find
         * the existing editor fragment again.
         */
        private const val KEY_PHOTO_EDITOR_FRAGMENT = "KEY_PHOTO_EDITOR_FRAGMENT"
        private const val KEY_ACTIVITY_BUNDLE = "KEY_ACTIVITY_BUNDLE"
    }

    /**
     * Set either when onCreate creates the editor or when it recovers the editor from saved state.
     * showFragment and closeFragment use !! on it, so they need one of those paths to have set it.
     */
    private var photoEditorFragment: PhotoEditorFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)

        // This block builds a new editor from the intent extras; if the extras or the parcelled
        // bundle are absent, no fragment is added and photoEditorFragment stays null.
        savedInstanceState.safeLet {
            intent.extras?.let { intentExtras ->
                val fragmentArgs =
                    intentExtras.getParcelable<PhotoEditorFragmentBundle>(KEY_ACTIVITY_BUNDLE)
                fragmentArgs?.let {

                    // HistoryManager.setInitState() runs here before the new fragment exists and
                    // again when exit is confirmed, so each session starts and ends with the same
                    // call.
                    HistoryManager.setInitState()

                    photoEditorFragment = PhotoEditorFragment.newInstance(it)
                    supportFragmentManager.beginTransaction()
                        .add(R.id.containerPhotoEditor, photoEditorFragment!!)
                        .commitAllowingStateLoss()
                }
            }
        }

        // After recreation the FragmentManager already holds the restored fragment; this only
        // looks it up by KEY_PHOTO_EDITOR_FRAGMENT and keeps it if it has the expected type.
        savedInstanceState?.let { bundle ->
            supportFragmentManager.getFragment(bundle, KEY_PHOTO_EDITOR_FRAGMENT)?.let {
                if (it is PhotoEditorFragment) {
                    photoEditorFragment = it
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        AdManager.onActivityResumed(this@PhotoEditorActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a reference to the editor fragment in the outgoing bundle so the lookup in
        // onCreate can find it after recreation.
        photoEditorFragment?.let {
            supportFragmentManager.putFragment(outState, KEY_PHOTO_EDITOR_FRAGMENT, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Zero entries means no tool fragment added by showFragment is on top, so back asks
        // whether to leave; otherwise the default handling pops the top entry.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showExitDialog() {

        val dialogConfig = BasicActionDialogConfig(
            title = R.string.exit_dialog,
            positiveButtonText = R.string.yes,
            negativeButtonText = R.string.cancel,
            positiveButtonTextColor = R.color.color_black,
            negativeButtonTextColor = R.color.color_white
        )

        val dialog = BasicNativeAdActionBottomDialogFragment.newInstance(dialogConfig)
        dialog.setActionDialogListener(object : ActionDialogListener {
            override fun onPositiveButtonClicked() {
                // Confirming resets the history and closes the activity; cancelling has no action
                // of its own.
                HistoryManager.setInitState()
                finish()
            }

            override fun onNegativeButtonClicked() {

            }
        })
        dialog.show(supportFragmentManager, "")
    }

    fun closeFragment(fragment: Fragment?) {

        if (fragment == null) {
            return
        }

        // Waits until the activity is resumed before touching fragments, so a close requested
        // while the activity is stopped is applied on the next resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Cancel the launching coroutine so this block runs only once
                if (this@launch.isActive) {
                    this@launch.cancel()
                }

                // cancel() is cooperative and this block has no suspension point, so the
                // transaction below still runs after the cancel. A null photoEditorFragment throws
                // inside the try and is reported through ErrorReporter.
                try {
                    supportFragmentManager.beginTransaction()
                        .show(photoEditorFragment!!)
                        .remove(fragment)
                        .commitAllowingStateLoss()

                    // Pops the entry pushed by showFragment's addToBackStack, so
                    // backStackEntryCount returns to its value from before the tool was shown.
                    supportFragmentManager.popBackStackImmediate()
                } catch (ex: Exception) {
                    ErrorReporter.reportError(ex)
                }
            }
        }
    }

    fun showFragment(fragment: Fragment) {

        try {
            // Adds the tool over the editor and hides the editor in one transaction recorded on
            // the back stack, so a back press reverses both the add and the hide.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.containerPhotoEditor, fragment)
                .addToBackStack(null)
                .hide(photoEditorFragment!!)
                .commitAllowingStateLoss()
        } catch (exception: Exception) {
            ErrorReporter.reportError(exception)
        }
    }
}
