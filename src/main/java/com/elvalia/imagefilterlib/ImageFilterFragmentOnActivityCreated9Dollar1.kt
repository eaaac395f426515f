/*
 * Watches the app's pro status flow and passes each true value, with the shared previouslyIsAppPro
 * flag, to ImageFilterFragmentOnActivityCreated9Dollar1Dollar2.
 */
package com.elvalia.imagefilterlib

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pro.AppProStatus

internal class ImageFilterFragmentOnActivityCreated9Dollar1(
    val fragment: ImageFilterFragment,
    val previouslyIsAppPro: Ref.BooleanRef
) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        // requireContext throws IllegalStateException if the fragment has no context, and the
        // filter drops false values before collection.
        return AppProStatus.isAppProAsFlow(fragment.requireContext().applicationContext)
            .filter { it == true }
            .collectLatest {
                ImageFilterFragmentOnActivityCreated9Dollar1Dollar2(previouslyIsAppPro, fragment).emit(it)
            }
    }
}
