/*
 * Holds the inputs for building the home page: the story list, the button config, the bottom
 * button config and the mode. equals, hashCode and toString are written by hand and cover the same
 * four properties, the way a data class would.
 */
package com.elvalia.homepagelib

import buttonconfig.BottomButtonConfig
import buttonconfig.ButtonConfig
import com.elvalia.homepagelib.stories.detail.StoryData

class HomePageConfig(
    val storyDataList: List<StoryData.ModuleStory>,
    val buttonConfig: ButtonConfig,
    val bottomButtonConfig: BottomButtonConfig,
    val mode: Mode
) {
    /**
     * Two configs are equal only when all four properties are equal by their own equals; the story
     * list is compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomePageConfig) return false

        if (storyDataList != other.storyDataList) return false
        if (buttonConfig != other.buttonConfig) return false
        if (bottomButtonConfig != other.bottomButtonConfig) return false
        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in with the usual multiplier of 31, in declared order. Configs
        // that are equal under equals therefore get equal hashes.
        var result = storyDataList.hashCode()
        result = 31 * result + buttonConfig.hashCode()
        result = 31 * result + bottomButtonConfig.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomePageConfig(storyDataList=$storyDataList, buttonConfig=$buttonConfig, bottomButtonConfig=$bottomButtonConfig, mode=$mode)"
    }
}
