package com.elvalia.homepagelib.stories.detail

import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType

/**
 * items may be null, and readers treat null as no pictures.
 */
sealed class StoryData {

    /**
     * The story of one module: its pictures, each leading to the module's deep link.
     */
    data class ModuleStory(val type: HomePageButtonType, val items: List<StoryItem>?) : StoryData()
}
