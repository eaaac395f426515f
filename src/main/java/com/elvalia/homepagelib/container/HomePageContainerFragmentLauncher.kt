/*
 * Puts the home page container fragment into a container view under a fixed tag and passes the
 * fragment's results, read from a result bundle, to a caller callback. Launching commits the
 * fragment and then registers the listener. Restoring only registers the listener again, and only
 * if a fragment with that tag already exists. Both paths drop null results.
 */
package com.elvalia.homepagelib.container

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

fun FragmentManager.launchHomePageContainerFragment(
    lifecycleOwner: LifecycleOwner,
    @IdRes containerId: Int,
    containerFragmentResult: (HomePageContainerFragmentResult) -> Unit
) {
    // commitAllowingStateLoss commits even after the host has saved its state, so this replacement
    // can be lost if that state is later restored.
    beginTransaction()
        .replace(
            containerId,
            HomePageContainerFragment.createFragment(),
            "HOME_PAGE_CONTAINER_FRAGMENT_TAG"
        )
        .commitAllowingStateLoss()
    // The listener is tied to lifecycleOwner, so results arrive only while it is at least STARTED,
    // and the listener is removed when it is destroyed.
    observeContainerFragmentResult(lifecycleOwner) { result ->
        if (result != null) {
            containerFragmentResult(result)
        }
    }
}

fun FragmentManager.restoreHomePageContainerFragmentInstanceState(
    lifecycleOwner: LifecycleOwner,
    containerFragmentResult: (HomePageContainerFragmentResult) -> Unit
) {
    // If no fragment with the tag is found, no listener is registered and the callback never
    // fires.
    findFragmentByTag("HOME_PAGE_CONTAINER_FRAGMENT_TAG") ?: return
    observeContainerFragmentResult(lifecycleOwner) { result ->
        if (result != null) {
            containerFragmentResult(result)
        }
    }
}

/**
 * A new registration under the same request key replaces the earlier listener. getParcelable
 * returns null when the bundle lacks the key.
 */
fun FragmentManager.observeContainerFragmentResult(
    lifecycleOwner: LifecycleOwner,
    containerFragmentResult: (HomePageContainerFragmentResult?) -> Unit
) = setFragmentResultListener(
    "OBSERVE_KEY_HOME_PAGE_CONTAINER",
    lifecycleOwner
) { _, bundle ->
    containerFragmentResult(
        bundle.getParcelable("BUNDLE_KEY_HOME_PAGE_CONTAINER")
    )
}
