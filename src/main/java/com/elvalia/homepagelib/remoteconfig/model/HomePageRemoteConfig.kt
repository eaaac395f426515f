package com.elvalia.homepagelib.remoteconfig.model

import android.content.Context
import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItem

/**
 * The home page config as the remote config, the saved copy and assets/homepage_remote_config.json
 * hold it (read with Gson).
 */
data class HomePageRemoteConfig(
    val theme: String? = null,
    val mainButtons: RemoteConfigMainButtonsContainer? = null,
    val bottomButtons: RemoteConfigBottomButtonsContainer? = null,
    val stories: List<RemoteConfigStoryItem>? = null
)

/**
 * An unknown or missing theme name gives LIGHT.
 */
fun HomePageRemoteConfig.getTheme(): Mode = Mode.values().find { it.name == theme } ?: Mode.LIGHT

/**
 * One story per known module, in the config's order, each with the pictures of its story array.
 */
fun HomePageRemoteConfig.getStoryDataList(context: Context): List<StoryData.ModuleStory> =
    stories.orEmpty().mapNotNull { story -> story.type?.let { HomePageButtonType.getTypeWithModuleName(it) } }
        .map { type ->
            val array = context.resources.obtainTypedArray(type.storyItems)
            // A missing entry reads as resource id 0; every picture leads to the same module deep
            // link.
            val items = (0 until array.length()).map { StoryItem(array.getResourceId(it, 0), type.deeplink.uri) }
            // A typed array must be recycled once read and not used afterwards.
            array.recycle()
            StoryData.ModuleStory(type, items)
        }
