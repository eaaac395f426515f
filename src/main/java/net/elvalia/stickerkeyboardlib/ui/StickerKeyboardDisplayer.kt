/*
 * Shows and hides the sticker keyboard fragment in a container chosen by the caller, through the
 * FragmentManager it is given. showKeyboard records the container id. It then either reuses a
 * keyboard fragment that is still attached there, or creates a new one and adds it with a
 * back-stack entry. On reuse it points the fragment at the new sticker target and hide listener
 * and shows it. The stored container id is state shared with hideKeyboardIfVisible, which looks up
 * the fragment by that id, so hiding can only find something after a successful showKeyboard.
 */
package net.elvalia.stickerkeyboardlib.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.elvalia.sticker.StickerFrameLayout

import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment

object StickerKeyboardDisplayer {

    // Container the keyboard was last shown in, -1 until it is shown once
    private var containerId = -1

    fun showKeyboard(
        fragmentManager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        containerId: Int,
        mainContainerId: Int,
        isMarketBtnVisible: Boolean = true,
        onFragmentHide: () -> Unit = {}
    ) {
        if (fragmentManager == null) return
        // A container of -1 is rejected before it is stored, so the stored id keeps its previous
        // value.
        if (containerId == -1) return

        this.containerId = containerId

        val stickerKeyboardFragment = fragmentManager.findFragmentById(this.containerId)
        // Reuse needs the fragment to have an activity and a view, to be added, and to be neither
        // detached nor being removed; otherwise a new instance is added.
        if (stickerKeyboardFragment != null && isFragmentActive(stickerKeyboardFragment)) {
            val stickerDialog = stickerKeyboardFragment as StickerKeyboardFragment
            stickerDialog.setStickerViewContainer(stickerViewContainer)
            stickerDialog.setOnHideListener {
                hideFragment(fragmentManager, stickerDialog)
                onFragmentHide.invoke()
            }
            showFragment(fragmentManager, stickerKeyboardFragment)
        } else {
            val newStickerKeyboardFragment =
                StickerKeyboardFragment.newInstance(mainContainerId, isMarketBtnVisible = isMarketBtnVisible)
            newStickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)
            newStickerKeyboardFragment.setOnHideListener {
                hideFragment(fragmentManager, newStickerKeyboardFragment)
                onFragmentHide.invoke()
            }
            addFragment(fragmentManager, this.containerId, newStickerKeyboardFragment)
        }
    }

    fun hideKeyboardIfVisible(fragmentManager: FragmentManager): Boolean {
        val fragment = fragmentManager.findFragmentById(containerId)

        // Returns true only when a fragment was found and actually hidden, so callers can tell
        // whether the call did anything.
        if (fragment != null &&
            fragment.isAdded &&
            fragment.isVisible &&
            fragment.userVisibleHint
        ) {
            hideFragment(fragmentManager, fragment)
            return true
        }

        return false
    }

    private fun hideFragment(
        fragmentManager: FragmentManager,
        stickerKeyboardFragment: Fragment
    ) {
        // commitNow applies the hide synchronously, and allowing state loss lets it run even after
        // the activity has saved its state.
        fragmentManager.beginTransaction().hide(stickerKeyboardFragment).commitNowAllowingStateLoss()
    }

    private fun showFragment(fragmentManager: FragmentManager, stickerKeyboardFragment: Fragment) {
        fragmentManager.beginTransaction().show(stickerKeyboardFragment).commitNowAllowingStateLoss()
    }

    private fun isFragmentActive(fragment: Fragment): Boolean {
        return fragment.activity != null &&
                !fragment.isDetached &&
                !fragment.isRemoving &&
                fragment.isAdded &&
                fragment.view != null
    }

    private fun addFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        stickerKeyboardFragment: Fragment
    ) {
        // Unlike show and hide, the add is committed asynchronously and pushed onto the back
        // stack, so popping the stack removes the keyboard again.
        fragmentManager.beginTransaction()
            .add(containerId, stickerKeyboardFragment, "tag_fragment_sticker_keyboard")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
