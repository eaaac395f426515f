/*
 * Turns the template's floating action into a FloatingActionState and publishes it through a
 * replaying shared flow, so a collector that subscribes after load still receives the latest
 * state.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import com.elvalia.homepagelib.template.HomePageTemplate
import text.TextState
import widgetstate.TextStateResolver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal class FloatingActionStateLoader(
    private val textStateResolver: TextStateResolver
) {
    /**
     * Replay of one with DROP_OLDEST means emit never suspends and each new state replaces the
     * previous one.
     */
    private val mutableState = MutableSharedFlow<FloatingActionState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state: Flow<FloatingActionState> = mutableState.asSharedFlow()

    suspend fun load(floatingAction: HomePageTemplate.HomePageTemplateFloatingAction?) {
        // Without a floating action nothing is emitted, so collectors keep any state replayed from
        // an earlier load.
        if (floatingAction == null) {
            mutableState.emitAll(flow = emptyFlow())
            return
        }

        // Text that cannot be resolved falls back to an empty plain text.
        mutableState.emit(
            value = FloatingActionState(
                deeplink = floatingAction.deeplink,
                text = textStateResolver.resolve(floatingAction.text) ?: TextState.Text(""),
                iconDrawable = floatingAction.iconDrawable,
                textColor = floatingAction.textColor,
                backgroundDrawable = floatingAction.backgroundDrawable
            )
        )
    }
}
