/*
 * Watches the app's pro state and calls onAppBecamePro once when it turns true. The shared Ref
 * flag stops later true values, or a true already recorded by the caller, from calling it again.
 */
package com.elvalia.texteditorlib.ui.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pro.isAppProAsFlow

internal suspend fun TextEditorFragment.collectProState(previouslyIsAppPro: Ref.BooleanRef) {
    isAppProAsFlow(requireContext().applicationContext)
        .filter { it == true }
        .collectLatest {
            if (previouslyIsAppPro.element.not()) {
                previouslyIsAppPro.element = true
                onAppBecamePro()
            }
        }
}
