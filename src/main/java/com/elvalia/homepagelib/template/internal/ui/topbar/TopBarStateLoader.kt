package com.elvalia.homepagelib.template.internal.ui.topbar

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateBadgeContentLoader
import textstate.TextState
import textstate.TextStateResolver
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
            text = topBar.text.mapText(),
            iconState = topBar.icon?.mapIcon(),
            badgeState = topBar.badge?.mapBadge(),
            backgroundAction = topBar.backgroundAction
        )

        // The base state goes out first so the bar renders at once, before the badge content
        // arrives.
        mutableState.emit(value = topBarState)

        val contentFlow = loadContent(
            topBar = topBar,
            state = topBarState
        )

        // This suspends for as long as the badge flow runs, so load returns only when that flow
        // completes.
        mutableState.emitAll(flow = contentFlow)
    }

    private suspend fun loadContent(
        topBar: HomePageTemplate.HomePageTemplateTopBar,
        state: TopBarState
    ): Flow<TopBarState> {
        // Each badge update is applied to the first state, so only badgeState changes between
        // emissions.
        return badgeContentLoader.loadBadge(
            badge = topBar.badge,
            badgeStateModel = state.badgeState
        ).map { state.copy(badgeState = it) }
    }

    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Badge.mapBadge(): TopBarState.Badge {
        return TopBarState.Badge(
            backgroundDrawable = backgroundDrawable, firebaseAnimation = firebaseAnimation,
            badgeContent = null, badgeTextColor = badgeTextColor,
            badgeTextContent = badgeTextContent, badgeTextBackgroundDrawable = badgeTextBackgroundDrawable
        )
    }

    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Icon.mapIcon(): TopBarState.Icon {
        return TopBarState.Icon(
            firebaseAnimation = firebaseAnimation, drawable = drawable, tintColor = tintColor
        )
    }

    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Text.mapText(): TopBarState.Text {
        return TopBarState.Text(
            textState = textStateResolver.resolve(text) ?: TextState.Text(""),
            iconDrawable = iconDrawable, iconTintColor = iconTintColor
        )
    }
}
