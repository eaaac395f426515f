/*
 * Shows a saved image over a container and closes on a tap. show adds the fragment with the file
 * path in its arguments and puts it on the back stack. onCreateView builds a black ImageView that
 * decodes the file. Both the back button and a tap pop the back stack.
 */
package com.elvalia.imagesharelib

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the saved image full size over the share screen; a tap closes it.
 */
class ImageViewerFragment : Fragment() {

    companion object {
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"

        fun show(fragmentManager: FragmentManager, containerViewId: Int, filePath: String) {
            val fragment = ImageViewerFragment().apply {
                arguments = Bundle().apply { putString(KEY_FILE_PATH, filePath) }
            }
            // Because of the back stack entry, back or popBackStack removes the viewer.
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
    ): View = ImageView(inflater.context).apply {
        setBackgroundColor(Color.BLACK)
        // FIT_CENTER keeps the image's proportions and centres it on the black background.
        scaleType = ImageView.ScaleType.FIT_CENTER
        // The file is decoded at full size. If it can't be decoded, the bitmap is null and the
        // view stays black.
        setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString(KEY_FILE_PATH)))
        // This pops the latest back stack entry, which is this viewer while nothing was added
        // after it.
        setOnClickListener { parentFragmentManager.popBackStack() }
    }
}
