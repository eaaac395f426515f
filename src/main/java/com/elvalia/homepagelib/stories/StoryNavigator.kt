/*
 * Shows a story screen as a tagged StoryFragment in a container of the hosting activity. showStory
 * stores the stories, listener and container id in this object for the fragment to read,
 * overwriting the previous call's values; closeStory removes the fragment by tag and hides the
 * container.
 */
package com.elvalia.homepagelib.stories

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryFragment

/**
 * Opens a module story over the home page, in the given container of the hosting Activity.
 */
object StoryNavigator {

    private const val STORY_FRAGMENT_TAG = "homePageStoryFragment"

    internal var stories: List<StoryData.ModuleStory> = emptyList()
    internal var deepLinkListener: ((DeepLinkResult) -> Unit)? = null
    private var containerId = View.NO_ID

    fun showStory(
        context: Context,
        @IdRes containerId: Int,
        stories: List<StoryData.ModuleStory>,
        position: Int,
        deepLinkListener: ((DeepLinkResult) -> Unit)?
    ) {
        val activity = context.fragmentActivity() ?: return
        this.stories = stories
        this.deepLinkListener = deepLinkListener
        this.containerId = containerId
        activity.findViewById<View>(containerId)?.visibility = View.VISIBLE
        // commitAllowingStateLoss lets this run after state is saved, but such a change may be
        // lost if the activity is restored.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, StoryFragment.newInstance(position), STORY_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    fun isStoryShown(context: Context): Boolean =
        context.fragmentActivity()?.supportFragmentManager?.findFragmentByTag(STORY_FRAGMENT_TAG) != null

    fun closeStory(context: Context) {
        val activity = context.fragmentActivity() ?: return
        activity.supportFragmentManager.findFragmentByTag(STORY_FRAGMENT_TAG)?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // Hides the container even when no story fragment was found, using the id from the last
        // showStory.
        activity.findViewById<View>(containerId)?.visibility = View.GONE
    }

    /**
     * Follows baseContext through ContextWrapper layers until a FragmentActivity appears or the
     * chain ends in null.
     */
    private fun Context.fragmentActivity(): FragmentActivity? =
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().firstOrNull()
}
