package com.elvalia.gallerylib.ui.common.extensions

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

internal fun FragmentManager.isGalleryFragmentVisible(): Boolean =
    findFragmentByTag("gallery_lib_fragment_tag").let {
        // Visible only if the tagged fragment exists, is a GalleryFragment, and is currently
        // shown; a hidden or detached instance counts as not visible.
        return@let it is GalleryFragment && it.isVisible
    }

/**
 * Adds the gallery picker fragment and listens for its result. The fragment is removed once a result arrives.
 *
 * @param lifecycleOwner The lifecycle owner to observe gallery result.
 * @param containerId The container view id of the fragment.
 * @param selectionType The [GallerySelectionType] of the gallery.
 * @param excludedFolders The list of [String] path values of excluded folders.
 * @param allowCamera The boolean of whether camera button allowed.
 * @param galleryResult The callback receiving the [GalleryFragmentResult].
 */
internal fun FragmentManager.launchGalleryPickerFragment(
    lifecycleOwner: LifecycleOwner,
    containerId: Int,
    selectionType: GallerySelectionType,
    excludedFolders: List<String>,
    allowCamera: Boolean,
    galleryResult: (GalleryFragmentResult) -> Unit,
) {
    // commitAllowingStateLoss lets the picker open even after state is saved, at the cost of the
    // add being lost if the activity is then restored.
    beginTransaction().add(
        containerId,
        GalleryFragment.newInstance(
            selectionType = selectionType,
            excludedFolders = excludedFolders,
            requestCamera = allowCamera,
        ),
        "gallery_lib_fragment_tag",
    ).commitAllowingStateLoss()
    // The listener is registered after the add; the fragment is removed on any result, even a null
    // one, before the callback runs.
    setResultListener(lifecycleOwner) { result ->
        removeGalleryFragment()

        // A null result still closes the picker but does not reach the caller.
        result?.let {
            galleryResult(it)
        }
    }
}

internal fun FragmentManager.removeGalleryFragment() {
    (findFragmentByTag("gallery_lib_fragment_tag") as? GalleryFragment)?.let { fragment ->
        beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}

/**
 * Registers the gallery result listener again if the gallery picker fragment is present, e.g. after activity recreation.
 *
 * @param lifecycleOwner The lifecycle owner to observe gallery result.
 * @param galleryResult The callback receiving the [GalleryFragmentResult].
 */
internal fun FragmentManager.restoreGalleryInstanceState(
    lifecycleOwner: LifecycleOwner,
    galleryResult: (GalleryFragmentResult) -> Unit,
) {
    // Re-registers only when a fragment with the tag exists, so results are not delivered to a
    // dead listener after recreation.
    findFragmentByTag("gallery_lib_fragment_tag")?.let {
        setResultListener(lifecycleOwner) { result ->
            removeGalleryFragment()

            result?.let { fragmentResult ->
                galleryResult(fragmentResult)
            }
        }
    }
}

private fun FragmentManager.setResultListener(
    lifecycleOwner: LifecycleOwner,
    callback: (GalleryFragmentResult?) -> Unit,
) {
    // The listener is tied to lifecycleOwner and is replaced by any later registration under the
    // same key.
    setFragmentResultListener("FRAGMENT_RESULT_OBSERVE_KEY", lifecycleOwner) { requestKey, bundle ->
        onFragmentResult(callback, requestKey, bundle)
    }
}

private fun onFragmentResult(
    galleryResult: (GalleryFragmentResult?) -> Unit,
    @Suppress("UNUSED_PARAMETER") requestKey: String,
    bundle: Bundle,
) {
    // Yields null when the bundle lacks the key or holds another type.
    galleryResult(
        bundle.getParcelable("FRAGMENT_RESULT_BUNDLE_KEY"),
    )
}
