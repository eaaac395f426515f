/*
 * Reads the stories and the deep-link listener from StoryNavigator's shared fields, not from its
 * arguments. storyPosition and itemPosition mark the shown picture; next advances them and show
 * redraws the picture and title from them.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.stories.StoryNavigator

/**
 * Shows the pictures of one module story: a tap moves to the next picture, then to the next
 * story, and closes after the last; "Try now" sends the picture's deep link.
 */
class StoryFragment : Fragment() {

    private var storyPosition = 0
    private var itemPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_story, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // storyPosition is reset from the argument whenever the view is created, while
        // itemPosition keeps its value.
        storyPosition = requireArguments().getInt(KEY_POSITION)
        ViewCompat.requireViewById<View>(view, R.id.imageViewStory).setOnClickListener { next() }
        ViewCompat.requireViewById<View>(view, R.id.imageViewStoryClose).setOnClickListener { StoryNavigator.closeStory(requireContext()) }
        ViewCompat.requireViewById<View>(view, R.id.buttonStoryTry).setOnClickListener {
            // An out-of-range story or picture index makes the tap do nothing.
            val item = StoryNavigator.stories.getOrNull(storyPosition)?.items?.getOrNull(itemPosition) ?: return@setOnClickListener
            val deepLinkResult = LyrebirdDeepLink.getInstance().parseDeepLink(item.deepLinkUrl)
            // The story closes before the listener runs; a link that parses to null still closes
            // it but calls no listener.
            StoryNavigator.closeStory(requireContext())
            deepLinkResult?.let { StoryNavigator.deepLinkListener?.invoke(it) }
        }
        show()
    }

    private fun next() {
        val items = StoryNavigator.stories.getOrNull(storyPosition)?.items.orEmpty()
        when {
            // With stories of 3 and 2 pictures, taps move through (0,0), (0,1), (0,2), (1,0) and
            // (1,1), and the next tap closes the story.
            itemPosition + 1 < items.size -> itemPosition++
            storyPosition + 1 < StoryNavigator.stories.size -> { storyPosition++; itemPosition = 0 }
            else -> { StoryNavigator.closeStory(requireContext()); return }
        }
        show()
    }

    private fun show() {
        val story = StoryNavigator.stories.getOrNull(storyPosition) ?: return
        val view = requireView()
        // A null or too-short items list keeps the old picture but still sets the title.
        story.items?.getOrNull(itemPosition)?.let {
            ViewCompat.requireViewById<ImageView>(view, R.id.imageViewStory).setImageResource(it.storyItemRes)
        }
        ViewCompat.requireViewById<TextView>(view, R.id.textViewStoryTitle).setText(story.type.title)
    }

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"

        /**
         * Only the position goes into the Bundle; the stories must already be set on
         * StoryNavigator, as showStory does.
         */
        fun newInstance(position: Int) = StoryFragment().apply {
            arguments = Bundle().apply { putInt(KEY_POSITION, position) }
        }
    }
}
