/*
 * Builds the background panel in code: a horizontally scrolling row of square swatches, with the
 * texture list below it, hidden at first. Each swatch click creates a background event and passes
 * it to select. select stores it as the view state and forwards it to the listener method for its
 * kind. The texture swatch and showDetail open the list with that state, and a texture picked
 * there returns through select. The screen feeds the list its textures, categories and chosen
 * texture through the setters.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import backgroundevent.BackgroundEvent
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemSelectionState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureCategoryViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import zg.TextureBackgroundState

/**
 * The background panel: a row of blur, texture, white, black, palette colours and gradients; the
 * texture button opens the texture list over it.
 */
class BackgroundTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * One callback per background kind; select calls one of them for each event kind it
     * recognises.
     */
    interface BackgroundListener {
        fun onTextureSelected(textureModel: TextureItemModel)

        fun onGradientSelected(gradientModel: GradientModel)

        fun onBlurSelected(blurModel: BlurModel)

        fun onColorSelected(colorModel: ColorModel)

        fun onSingleColorSelected(singleColorModel: SingleColorModel)
    }

    private var backgroundListener: BackgroundListener? = null
    /**
     * Starts as a blur background at the default level until another one is chosen.
     */
    private var viewState = BackgroundViewState(BlurModel())
    private val textureSelectionView = ImageTextureSelectionView(context)
    private val textureButton: TextView

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        // The row sits inside a HorizontalScrollView, so all the swatches fit even when the row is
        // wider than the panel.
        addView(HorizontalScrollView(context).apply { addView(row) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        row.addView(swatch(context.getString(R.string.fit_blur), ColorDrawable(Color.GRAY)) { select(BlurModel()) })
        // Opens the texture list with the current state as both arguments and passes the clicked
        // button as the third argument; showDetail passes null there instead.
        textureButton = swatch(context.getString(R.string.fit_texture), ColorDrawable(Color.DKGRAY)) {
            textureSelectionView.setViewState(viewState, viewState, it, true)
        }
        row.addView(textureButton)
        row.addView(swatch("", ColorDrawable(Color.WHITE)) { select(SingleColorModel(Color.WHITE)) })
        row.addView(swatch("", ColorDrawable(Color.BLACK)) { select(SingleColorModel(Color.BLACK)) })
        PALETTE.forEach { color -> row.addView(swatch("", ColorDrawable(color)) { select(ColorModel(color)) }) }
        GRADIENTS.forEach { (start, end) ->
            val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(start, end))
            row.addView(swatch("", drawable) { select(GradientModel(start, end)) })
        }
        addView(textureSelectionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Hidden until setViewState is called from the texture swatch or from showDetail.
        textureSelectionView.visibility = View.GONE
        // A picked texture arrives as a state. A null state, or one with no selection, is ignored;
        // anything else goes through select, like a swatch tap.
        textureSelectionView.setOnTextureSelectedListener { state -> state?.selectionState?.let { select(it) } }
    }

    private fun swatch(label: String, background: android.graphics.drawable.Drawable, onClick: (View) -> Unit): TextView {
        // Swatches are 56 dp squares: at density 2.0 that is 112 px, with a margin of 112 / 8 = 14
        // px on each side.
        val size = (56 * resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            layoutParams = LayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, size / 8) }
            gravity = Gravity.CENTER
            text = label
            textSize = 11f
            setTextColor(Color.WHITE)
            this.background = background
            setOnClickListener(onClick)
        }
    }

    /** Hands the chosen background to the listener by its kind. */
    private fun select(event: BackgroundEvent) {
        // The state is stored before the listener check, so a choice made with no listener set is
        // still what the texture list opens with.
        viewState = BackgroundViewState(event)
        val listener = backgroundListener ?: return
        // Events of any other kind update the state but call no listener method.
        when (event) {
            is TextureItemSelectionState -> listener.onTextureSelected(TextureItemModel(event.position, event.textureItemViewState))
            is GradientModel -> listener.onGradientSelected(event)
            is BlurModel -> listener.onBlurSelected(event)
            is ColorModel -> listener.onColorSelected(event)
            is SingleColorModel -> listener.onSingleColorSelected(event)
        }
    }

    fun setBackgroundListener(backgroundListener: BackgroundListener) {
        this.backgroundListener = backgroundListener
    }

    fun setBackgroundDetailVisibilityListener(listener: BackgroundDetailVisibilityListener) {
        textureSelectionView.setBackgroundDetailVisibilityListener(listener)
    }

    fun isDetailVisible(): Boolean = textureSelectionView.visibility == View.VISIBLE

    /** Closes the texture list as its cancel button does. */
    fun hideDetail() {
        // Closes the list through its own cancel button, so it follows the same path as a tap; if
        // no view has that id, nothing happens.
        textureSelectionView.findViewById<View>(R.id.cancelButton)?.performClick()
    }

    /** Opens the texture list at once, as it was before the screen was recreated. */
    fun showDetail() {
        textureSelectionView.setViewState(viewState, viewState, null, true)
    }

    fun setTextureSelection(textureSelection: TextureItemViewConfiguration) {
        textureSelectionView.bindTextures(textureSelection)
    }

    fun setCategoryViewState(categoryViewState: TextureCategoryViewState) {
        textureSelectionView.bindCategories(categoryViewState)
    }

    fun setBackgroundState(backgroundState: TextureBackgroundState) {
        // Rebuilds the state from the row at currentIndex with no bitmap; currentIndex must be a
        // valid position in textureItemList, or the lookup throws.
        viewState = BackgroundViewState(
            com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureModel(
                backgroundState.currentIndex,
                backgroundState.textureViewState.textureItemList[backgroundState.currentIndex],
                null
            )
        )
        textureSelectionView.bindSelectedTexture(backgroundState)
    }

    companion object {
        /**
         * Each palette entry becomes one ColorModel swatch, and each GRADIENTS pair becomes a
         * GradientModel going from its first colour to its second.
         */
        private val PALETTE = intArrayOf(
            0xFFE53935.toInt(), 0xFFFB8C00.toInt(), 0xFFFDD835.toInt(),
            0xFF43A047.toInt(), 0xFF1E88E5.toInt(), 0xFF8E24AA.toInt()
        )
        private val GRADIENTS = listOf(
            0xFFFF5F6D.toInt() to 0xFFFFC371.toInt(),
            0xFF2193B0.toInt() to 0xFF6DD5ED.toInt(),
            0xFF8E2DE2.toInt() to 0xFF4A00E0.toInt()
        )
    }
}
