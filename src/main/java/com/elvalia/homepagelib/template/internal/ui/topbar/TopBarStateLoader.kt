/*
 * Builds a TopBarState from the template's top bar and publishes it through a replaying shared
 * flow. load first emits the state mapped directly from the template. It then collects the badge
 * loader's flow and emits a copy of that first state with each new badge. The text, icon and
 * background stay fixed while only the badge changes.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateBadgeContentLoader
import text.TextState
import widgetstate.TextStateResolver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class TopBarStateLoader(
    private val textStateResolver: TextStateResolver,
    private val badgeContentLoader: TopBarStateBadgeContentLoader
) {
    private val mutableState = MutableSharedFlow<TopBarState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state: Flow<TopBarState> = mutableState.asSharedFlow()

    suspend fun load(topBar: HomePageTemplate.HomePageTemplateTopBar) {
        val topBarState = TopBarState(
            textState = topBar.text.mapText(),
            icon = topBar.icon?.mapIcon(),
            badge = topBar.badge?.mapBadge(),
            backgroundColorRes = topBar.backgroundAction
        )

        // Emitting before loading content lets the bar show at once; with replay of one and
        // DROP_OLDEST this emit does not suspend.
        mutableState.emit(value = topBarState)

        val contentFlow = loadContent(
            topBar = topBar,
            state = topBarState
        )

        // emitAll suspends load until the badge content flow completes.
        mutableState.emitAll(flow = contentFlow)
    }

    private suspend fun loadContent(
        topBar: HomePageTemplate.HomePageTemplateTopBar,
        state: TopBarState
    ): Flow<TopBarState> {
        return badgeContentLoader.loadBadge(
            badge = topBar.badge,
            mappedState = state.badge
        ).map { state.copy(badge = it) }
    }

    /**
     * Missing text and deeplink become empty strings.
     */
    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Badge.mapBadge(): TopBarState.BadgeState {
        return TopBarState.BadgeState(
            text = text.orEmpty(), drawableRes = iconDrawable, textColorRes = textColor,
            backgroundRes = backgroundDrawable, deeplink = deeplink.orEmpty()
        )
    }

    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Icon.mapIcon(): TopBarState.IconState {
        return TopBarState.IconState(iconRes = drawable, colorRes = tintColor, deeplink = deeplink.orEmpty())
    }

    /**
     * Text that cannot be resolved falls back to an empty plain text.
     */
    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Text.mapText(): TopBarState.TextItem {
        return TopBarState.TextItem(
            text = textStateResolver.resolve(text) ?: TextState.Text(""),
            sizeRes = textSizeResId, colorRes = textColor
        )
    }
}
