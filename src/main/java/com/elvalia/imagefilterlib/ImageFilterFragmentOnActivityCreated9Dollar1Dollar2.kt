/*
 * Tells proStatusView once that the user became pro, using a shared mutable flag so that later
 * true values are ignored.
 */
package com.elvalia.imagefilterlib

import kotlin.jvm.internal.Ref

internal class ImageFilterFragmentOnActivityCreated9Dollar1Dollar2(
    val previouslyIsAppPro: Ref.BooleanRef,
    val fragment: ImageFilterFragment
) {
    suspend fun emit(isAppPro: Boolean) {
        // React only to the first switch to pro
        if (!previouslyIsAppPro.element) {
            // The flag is set before the view call, so repeated emissions skip it.
            previouslyIsAppPro.element = true
            ImageFilterFragment.getBindingFrom(fragment).proStatusView.onUserBecamePro()
        }
    }
}
