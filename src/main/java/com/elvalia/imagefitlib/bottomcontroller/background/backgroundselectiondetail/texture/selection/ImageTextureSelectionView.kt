/*
 * A LinearLayout panel that lists texture categories as tabs above a RecyclerView of textures, and
 * opens and closes with a circular reveal. Callers feed it through setViewState, bindCategories,
 * bindTextures and bindSelectedTexture. A tapped item is folded into viewState and sent to
 * onTextureSelected at once, as a preview. Apply sends any pending selection again and closes,
 * unless a rewarded texture is chosen while offline. Cancel sends the state saved before opening
 * so the caller can revert. Clicks only update viewState after setViewState has set it, because a
 * null viewState stays null.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import ch.ImageTextureSelectionBinding
import com.iammert.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureCategoryViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemSelectionState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo
import qb.isInternetConnected
import va.makeGone
import va.makeVisible
import zg.TextureBackgroundState
import java.util.Locale

internal class ImageTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTextureSelectionBinding

    private var tabScrollAttacher: TabScrollAttacher? = null

    /**
     * The language is read once, at construction, so a later locale change does not relabel the
     * tabs.
     */
    private val languageCode: String

    private val adapter: TextureItemAdapter

    private var viewHeight: Float = 0.0f

    /**
     * animateOpen sets this only when it has an anchor view. animateClose shrinks toward it, or
     * toward (0, 0) if it was never set.
     */
    private var revealCenter: Point? = null

    private var backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener? = null

    private var onTextureSelected: ((BackgroundViewState?) -> Unit)? = null

    private var viewState: BackgroundViewState? = null
    /**
     * The state from before the panel opened. Cancel sends it back to the listener to undo
     * previews.
     */
    private var previousViewState: BackgroundViewState? = null

    /**
     * Set by an item click and cleared by setViewState. Apply resends viewState only while this is
     * true.
     */
    private var hasPendingSelection = false

    /**
     * The last list given to bindTextures. resetSelectionState clears the selected flags on this
     * list.
     */
    private var textureSelection: TextureItemViewConfiguration? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_background_texture_selection,
            this, true
        )
        // A single TextureSelection with a stroke indicator is shared with every view holder the
        // adapter creates.
        adapter = TextureItemAdapter(
            TextureSelection(
                selectedItemIndicator = SelectedItemIndicator.Stroke(
                    ContextCompat.getColor(context, R.color.color_stroke)
                )
            )
        )

        languageCode = Locale.getDefault().language

        binding.textureRecyclerView.adapter = adapter

        // A null viewState stays null here, so the listener then receives null.
        adapter.setItemClickedListener { position, textureItemViewState ->
            hasPendingSelection = true
            viewState = viewState?.updateItemSelectionState(
                TextureItemSelectionState(
                    position,
                    textureItemViewState
                )
            )
            onTextureSelected?.invoke(viewState)
        }
        (binding.textureRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        binding.applyButton.setOnClickListener {
            onApplyClicked()
        }

        binding.cancelButton.setOnClickListener {
            onCancelClicked()
        }
    }

    private fun animateClose() {

        // The view's diagonal bounds the distance from any point inside it to its farthest corner.
        // For example, a 300×400 view gives a radius of 500, so the circle covers the whole panel.
        val endRadius = Math.hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()

        val animator = ViewAnimationUtils.createCircularReveal(
            this,
            revealCenter?.x ?: 0,
            revealCenter?.y ?: 0,
            endRadius,
            0.0f
        )

        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The panel is hidden only once the circle has fully shrunk, so it stays visible
                // during the animation.
                this@ImageTextureSelectionView.makeGone()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animator.start()
    }

    private fun setCategoryTabs(tabs: List<TextureCategoryDataInfo>) {
        binding.textureCategoriesTabLayout.removeAllTabs()

        tabs.forEach {

            var categoryName = it.categoryName

            // A translation whose code matches the device language replaces the default name. If
            // several match, the last one wins.
            it.translate?.forEach {
                if (it.code == languageCode) {
                    categoryName = it.name
                }
            }

            val tab = binding.textureCategoriesTabLayout.newTab()
            tab.text = categoryName

            binding.textureCategoriesTabLayout.addTab(tab)
        }
    }

    private fun onApplyClicked() {
        if (hasPendingSelection) {
            onTextureSelected?.invoke(viewState)
        }

        // With a rewarded selection and no connection, the panel stays open and the listener is
        // not told it was hidden. The selection was already sent above.
        val selectionState = viewState?.selectionState as TextureItemSelectionState?
        if (selectionState?.isRewardedSelection == true && !context.isInternetConnected()) {
            return
        }

        animateClose()

        backgroundDetailVisibilityListener?.onBackgroundDetailHidden()
    }

    private fun onCancelClicked() {
        // Reverts any previews by resending the state captured when the panel opened.
        onTextureSelected?.invoke(previousViewState)
        animateClose()

        backgroundDetailVisibilityListener?.onBackgroundDetailHidden()
    }

    private fun resetSelectionState() {
        textureSelection?.let {
            it.textureItemList.forEach { textureItem ->
                textureItem.setSelected(false)
            }
            adapter.updateItemsAt(it.textureItemList, -1)
        }
    }

    fun setViewState(
        currentViewState: BackgroundViewState,
        newViewState: BackgroundViewState,
        view: View?,
        animate: Boolean
    ) {
        hasPendingSelection = false
        this.previousViewState = currentViewState
        this.viewState = newViewState

        val textureSelectionState =
            currentViewState.selectionState as? TextureItemSelectionState

        // If the state before opening already had a texture selected, that state is sent again.
        // Otherwise every item is deselected and the list scrolls back to the start.
        if (textureSelectionState != null) {
            onTextureSelected?.invoke(previousViewState)
        } else {
            resetSelectionState()
            scrollToFirst()
        }

        // A non-animated call only updates state. Visibility, the visibility listener and focus
        // are left unchanged.
        if (!animate) {
            return
        }

        animateOpen(view)

        backgroundDetailVisibilityListener?.onBackgroundDetailShown()

        // Takes focus once open, so the panel can receive key events even in touch mode.
        this.isFocusableInTouchMode = true
        this.requestFocus()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
    }

    private fun animateOpen(view: View?) {
        // Without an anchor, the panel appears with no animation and revealCenter keeps its old
        // value.
        if (view == null) {
            makeVisible()
        } else {
            val endRadius =
                Math.hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()

            // Both locations are on-screen coordinates, so subtracting this view's location gives
            // the anchor's center in local coordinates. View's own getLocationOnScreen() gives [x, y].
            val viewStartLocation = view.getLocationOnScreen().let { Point(it[0], it[1]) }
            val thisViewLocation = this.getLocationOnScreen().let { Point(it[0], it[1]) }

            // Example: an 80×40 anchor at screen (100, 900) and this view at (0, 600) give a
            // center of (140, 320).
            val centerX = viewStartLocation.x + view.measuredWidth / 2 - thisViewLocation.x
            val centerY = viewStartLocation.y + view.measuredHeight / 2 - thisViewLocation.y

            val point = Point().apply {
                x = centerX
                y = centerY
            }
            revealCenter = point

            val animator = ViewAnimationUtils.createCircularReveal(
                this,
                point.x,
                point.y,
                0.0f,
                endRadius
            )

            animator.duration = 300

            makeVisible()
            // The view is made visible and re-laid-out before the reveal starts, so the animation
            // draws over a visible panel.
            requestLayout()
            animator.start()
        }
    }

    fun bindCategories(categoryViewState: TextureCategoryViewState) {
        // The tabs are rebuilt first, because the attacher created below links tab positions to
        // list positions through the category index map.
        setCategoryTabs(categoryViewState.textureCategoryDataInfoList.categoryItemList)
        // The previous attacher is detached before a new one is built for the rebuilt tabs.
        tabScrollAttacher?.detach()
        tabScrollAttacher = TabScrollAttacher(
            binding.textureCategoriesTabLayout,
            binding.textureRecyclerView,
            categoryViewState.textureCategoryDataInfoList.categoryTextureIndexMap
        ).apply {
            attach()
        }
    }

    fun bindSelectedTexture(selectedTextureItemChangedEvent: TextureBackgroundState) {
        binding.selectedTextureItemChangedEvent = selectedTextureItemChangedEvent
        // Only the previous and current indices are redrawn. An index of -1 skips that
        // notification.
        adapter.updateItems(
            selectedTextureItemChangedEvent.textureViewState.textureItemList,
            selectedTextureItemChangedEvent.previousIndex,
            selectedTextureItemChangedEvent.currentIndex
        )
    }

    fun bindTextures(textureViewState: TextureItemViewConfiguration) {
        this.textureSelection = textureViewState
        // An index of -1 redraws the whole list. Any other index redraws only that row.
        adapter.updateItemsAt(textureViewState.textureItemList, textureViewState.selectedTextureIndex)
    }

    fun setBackgroundDetailVisibilityListener(
        backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener
    ) {
        this.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    fun setOnTextureSelectedListener(onTextureSelected: (BackgroundViewState?) -> Unit) {
        this.onTextureSelected = onTextureSelected
    }

    private fun scrollToFirst() {
        // If no layout manager is set, nothing scrolls.
        binding.textureRecyclerView.layoutManager?.let {
            it.scrollToPosition(0)
        }
    }
}
