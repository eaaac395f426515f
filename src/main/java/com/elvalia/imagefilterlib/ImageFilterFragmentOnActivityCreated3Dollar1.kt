/*
 * Collects the progress flow of the fragment's image filter view model. Each Int goes to
 * ImageFilterFragmentOnActivityCreated3Dollar1Dollar1, which stores it as the rewarded view
 * model's pro item count.
 */
package com.elvalia.imagefilterlib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class ImageFilterFragmentOnActivityCreated3Dollar1(
    val fragment: ImageFilterFragment
) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        // The view model is a lateinit property of the fragment
        val progressFlow: Flow<Int> = (ImageFilterFragment.getImageFilterFragmentViewModel(fragment)
            ?: throw UninitializedPropertyAccessException("lateinit property imageFilterFragmentViewModel has not been initialized"))
            .getProgressFlow()

        // Suspends for as long as the flow is collected. A newer value cancels an emit still
        // running for an older one.
        return progressFlow.collectLatest {
            ImageFilterFragmentOnActivityCreated3Dollar1Dollar1(fragment).emit(it)
        }
    }
}
