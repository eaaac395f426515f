/*
 * Lets the user place stickers over one picture and then bakes them into a bitmap. setSourceBitmap
 * must be called before onActivityCreated, which passes that bitmap and any restored picture path
 * to the view model. The view model's state drives the display view, and each refit of the display
 * view resizes the sticker container to the image's on-screen rectangle. The apply button draws
 * every StickerView child onto a full-size copy of the current bitmap and hands the result to the
 * apply listener. The back callback closes overlays first and only then reports to the back
 * listener.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bindingdelegate.inflate
import com.elvalia.canvastext.StickerViewStateHelper
import com.elvalia.imagestickerlib.databinding.FragmentImageStickerBinding
import com.elvalia.sticker.StickerView
import net.elvalia.stickerkeyboardlib.StickerKeyboard

class ImageStickerFragment : Fragment() {

    companion object {

        fun newInstance() = ImageStickerFragment()
    }

    private val binding: FragmentImageStickerBinding by inflate(R.layout.fragment_image_sticker)

    private var bitmap: Bitmap? = null

    private var picturePath: String? = null

    private var onApplyCallback: ((Bitmap?) -> Unit)? = null
    private var onBackHandled: ((isHandled: Boolean) -> Unit)? = null

    private var viewModel: ImageStickerlibViewModel? = null

    /**
     * Checks in order: a visible sticker market pops the activity back stack, then a visible
     * sticker keyboard goes to StickerKeyboard. Otherwise the back listener is told whether any
     * stickers exist.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            val stickerKeyboardFragment = childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer)
            val stickerMarketFragment = activity?.supportFragmentManager?.findFragmentById(R.id.containerStickerMarket)

            if (stickerMarketFragment?.isAdded == true && stickerMarketFragment.isVisible) {
                try {
                    activity?.supportFragmentManager?.popBackStackImmediate()
                } catch (e: Exception) {

                }
            } else if (stickerKeyboardFragment?.isVisible == true) {
                StickerKeyboard.isKeyboardShowing(this@ImageStickerFragment)
            } else {
                if (binding.stickerViewContainer.hasAnyStickers()) {
                    onBackHandled?.invoke(true)
                } else {
                    // With no stickers, the callback disables itself, so later back presses skip
                    // it.
                    isEnabled = false
                    onBackHandled?.invoke(false)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )
            .get(ImageStickerlibViewModel::class.java)

        viewModel!!
            .state
            .observe(viewLifecycleOwner) {
                when (it) {
                    is BitmapLoadState.Created -> binding.imageDisplayView.setImageBitmap(it.bitmap)
                    // An empty state behaves like back with nothing to keep: it disables back
                    // handling and reports false.
                    BitmapLoadState.Empty -> {
                        backPressedCallback.isEnabled = false
                        onBackHandled?.invoke(false)
                    }
                    BitmapLoadState.Initial -> {}
                }
            }

        // Either argument may be null, for example when only the restored path is known after
        // recreation.
        viewModel!!.setBitmap(bitmap, picturePath)

        savedInstanceState?.let {
            // restore sticker and text views from its saved state
            StickerViewStateHelper()
                .loadState(
                    activity,
                    it,
                    binding.stickerViewContainer,
                    R.id.sticker_view_container,
                    null
                )
        }

        binding.stickerViewContainer.randomizeStickerPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The key must match the one written in onSaveInstanceState.
            picturePath = savedInstanceState.getString("KEY_PICTURE_PATH")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not consume back presses.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null when there is no view model, no state value or no path in that state.
        val picturePath = viewModel?.state?.value?.extractPicturePath()
        outState.putString("KEY_PICTURE_PATH", picturePath)
        StickerViewStateHelper().saveState(
            outState,
            binding.stickerViewContainer,
            null
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        binding.buttonApply.setOnClickListener {
            // Back handling is switched off before the result is built and delivered.
            backPressedCallback.isEnabled = false
            val value = viewModel?.state?.value
            val bitmap = value?.extractBitmap()
            applyStickersToBitmap(bitmap)
        }
        // Keeps the sticker container over the visible image each time fitBitmapToView recomputes
        // clipRect.
        binding.imageDisplayView.onClipRectFChanged = { updateStickerContainerSize(it) }
        binding.buttonSticker.setOnClickListener { showStickerKeyboard() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs on every view creation, including the first, so the keyboard
        // opens each time the view is built.
        showStickerKeyboard()
    }

    fun showStickerKeyboard() {
        StickerKeyboard.showKeyboard(
            this,
            binding.stickerViewContainer,
            R.id.stickerKeyboardContainer,
            R.id.containerStickerMarket
        ) {
            StickerKeyboard.isKeyboardShowing(this)
        }
    }

    fun applyStickersToBitmap(bitmap: Bitmap?) {
        val localBitmapResult: Bitmap? = if (bitmap != null && !bitmap.isRecycled) {
            val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            val clipRect = binding.imageDisplayView.clipRect
            // Converts on-screen sizes to bitmap pixels. A 2000 px wide bitmap shown 500 px wide
            // gives 4, so a sticker offset of 100 becomes 400. One factor serves both axes because
            // the fit keeps the aspect ratio.
            val scaleX = bitmap.width / clipRect.width()

            // Stickers go onto a new ARGB_8888 bitmap, so the source bitmap is not drawn on.
            val localBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(localBitmap)

            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)

            binding.stickerViewContainer.children
                .filter { it is StickerView }
                .map { it as StickerView }
                .forEach { stickerView ->

                    val stickerData = stickerView.stickerData
                    // Each sticker gets a fresh matrix: its own canvas matrix, then scaled to
                    // bitmap pixels. setMatrix replaces the previous sticker's matrix rather than
                    // adding to it.
                    val localBitmapMatrix = Matrix()
                    localBitmapMatrix.set(stickerData.canvasMatrix)
                    localBitmapMatrix.postScale(scaleX, scaleX)
                    canvas.setMatrix(localBitmapMatrix)

                    // Stickers whose bitmaps are already recycled are left out without error.
                    if (!stickerView.stickerBitmap.isRecycled) {
                        canvas.drawBitmap(
                            stickerView.stickerBitmap,
                            stickerData.xPos,
                            stickerData.yPos,
                            stickerView.stickerPaint
                        )
                    }
                }
            localBitmap
        } else {
            // A null or recycled source gives the apply listener null.
            null
        }
        onApplyCallback?.invoke(localBitmapResult)
    }

    fun updateStickerContainerSize(rect: RectF) {
        // New layout params match clipRect's size, with margins placing the container at its
        // top-left. toInt truncates fractional pixels.
        binding.stickerViewContainer.layoutParams = RelativeLayout.LayoutParams(rect.width().toInt(), rect.height().toInt()).apply {
            topMargin = rect.top.toInt()
            leftMargin = rect.left.toInt()
        }
        binding.stickerViewContainer.requestLayout()
    }

    fun setOnBackHandledListener(listener: ((Boolean) -> Unit)?) {
        onBackHandled = listener
    }

    fun setOnApplyListener(listener: ((Bitmap?) -> Unit)?) {
        onApplyCallback = listener
    }

    /**
     * Stored only here and read once in onActivityCreated, so later calls do not reach the view
     * model.
     */
    fun setSourceBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }
}
