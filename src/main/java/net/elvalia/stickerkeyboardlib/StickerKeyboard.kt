/*
 * A singleton entry point for the sticker keyboard. initialize must run before application is
 * read, or the lateinit property throws. Errors go through reportError to whichever ErrorHandler
 * is set at that moment. Showing and checking the keyboard are passed to StickerKeyboardDisplayer
 * using the given fragment's child fragment manager.
 */
package net.elvalia.stickerkeyboardlib

import android.app.Application
import androidx.fragment.app.Fragment
import com.elvalia.sticker.StickerFrameLayout
import errors.DefaultErrorHandler
import errors.ErrorHandler
import net.elvalia.stickerkeyboardlib.ui.StickerKeyboardDisplayer

object StickerKeyboard {

    lateinit var application: Application
    /**
     * Can be replaced at any time; reportError uses the handler assigned when it is called.
     */
    var errorHandler: ErrorHandler = DefaultErrorHandler()

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    private fun reset() {
        // Called before the error is passed to the error handler; does nothing.
    }

    @JvmStatic
    fun reportError(throwable: Throwable) {
        reset()
        errorHandler.onError(throwable)
    }

    @JvmStatic
    fun showKeyboard(
        fragment: Fragment,
        stickerViewContainer: StickerFrameLayout,
        containerId: Int,
        mainContainerId: Int,
        isMarketBtnVisible: Boolean = true,
        onFragmentHide: (() -> Unit) = {}
    ) {

        // Uses the child fragment manager, so the keyboard's fragments sit under the caller's
        // fragment.
        StickerKeyboardDisplayer.showKeyboard(
            fragment.childFragmentManager,
            stickerViewContainer,
            containerId,
            mainContainerId,
            isMarketBtnVisible,
            onFragmentHide
        )
    }

    @JvmStatic
    fun isKeyboardShowing(fragment: Fragment?): Boolean {
        // A null fragment always gives false.
        fragment ?: return false
        // The answer comes from hideKeyboardIfVisible, and its Boolean is returned unchanged.
        val isVisible =
            StickerKeyboardDisplayer.hideKeyboardIfVisible(fragment.childFragmentManager)
        if (isVisible) {
            return true
        }
        return false
    }
}
