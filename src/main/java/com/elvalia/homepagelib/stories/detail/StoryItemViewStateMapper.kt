/*
 * Maps each module story, in order, to a list entry of its icon, its title and the theme's primary
 * colour.
 */
package com.elvalia.homepagelib.stories.detail

import com.elvalia.homepagelib.Mode
import storylist.StoryItemViewState

object StoryItemViewStateMapper {

    fun map(mode: Mode, stories: List<StoryData.ModuleStory>): List<StoryItemViewState> =
        stories.map { StoryItemViewState(it.type.storyIcon, it.type.title, mode.primaryColorRes) }
}
