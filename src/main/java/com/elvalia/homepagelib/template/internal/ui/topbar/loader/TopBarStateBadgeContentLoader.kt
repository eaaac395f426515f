/*
 * Maps a template badge into a flow of badge states whose visibility follows the badge's own hide
 * flow, reusing the already mapped state for all other fields.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

internal class TopBarStateBadgeContentLoader {

    fun loadBadge(
        badge: HomePageTemplate.HomePageTemplateTopBar.Badge?,
        mappedState: TopBarState.BadgeState?
    ): Flow<TopBarState.BadgeState?> {
        // With either input missing, the returned flow completes without emitting anything.
        return if (badge == null || mappedState == null) {
            emptyFlow()
        } else {
            // A true value hides the badge
            badge.hideBadgeFlowProvider.invoke().map { mappedState.copy(visible = !it) }
        }
    }
}
