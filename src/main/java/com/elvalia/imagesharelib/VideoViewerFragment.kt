/*
 * Plays a saved video over a container and closes on a tap. show adds the fragment with the file
 * path in its arguments and puts it on the back stack. onCreateView builds a black frame holding a
 * centred VideoView that starts once the video is prepared. A tap on the frame pops the back
 * stack.
 */
package com.elvalia.imagesharelib

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Plays the saved video over the share screen; a tap closes it.
 */
class VideoViewerFragment : Fragment() {

    companion object {
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"

        fun show(fragmentManager: FragmentManager, containerViewId: Int, filePath: String) {
            val fragment = VideoViewerFragment().apply {
                arguments = Bundle().apply { putString(KEY_FILE_PATH, filePath) }
            }
            // The back stack entry lets back or popBackStack remove the viewer.
            // commitAllowingStateLoss lets show run after state is saved, but the viewer may then
            // be lost if the screen is recreated.
            fragmentManager.beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context).apply {
        setBackgroundColor(Color.BLACK)
        // The listener is on the frame, which fills the container around the video.
        setOnClickListener { parentFragmentManager.popBackStack() }
        // WRAP_CONTENT with CENTER keeps the VideoView at the video's own size in the middle of
        // the frame.
        addView(
            VideoView(context).apply {
                setVideoPath(requireArguments().getString(KEY_FILE_PATH))
                // Playback starts by itself once the video is prepared, and no controls are
                // attached.
                setOnPreparedListener { start() }
            },
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }
}
