package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem.TitleWidget
import text.TextState
import databinding.TitleWidgetBinding

/**
 * A widget view representing a title text item.
 * Displays a title with configurable appearance (size and color).
 */
internal class TitleWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with attachToParent true makes the inflated layout a child of this FrameLayout.
     */
    private val binding = TitleWidgetBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Click listener for this title widget.
     */
    private var itemClickListener: ((TitleItem) -> Unit)? = null

    /**
     * Binds the widget with a [WidgetState].
     */
    fun bind(widget: TitleWidget) {

        // Set the text state
        val textState = widget.item.textState

        when (textState) {
            is TextState.Text -> binding.titleText.text = textState.value
            is TextState.Resource -> binding.titleText.setText(textState.value)
        }

        // Set the text size
        val textSizeInPixels = resources.getDimension(widget.item.textSize)
        // getDimension already returns scaled pixels, so the size is set in raw pixels; the
        // default sp unit would scale it a second time.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels)

        // Set the text color
        val textColor = ContextCompat.getColor(context, widget.item.textColor)
        // textColor is a color resource id, which must be resolved to a color value before
        // setTextColor.
        binding.titleText.setTextColor(textColor)

        // Deliver clicks on this widget to the current listener
        setOnClickListener { itemClickListener?.invoke(widget.item) }
    }

    /**
     * Sets the click listener for this title widget.
     */
    fun setItemClickListener(itemClickListener: (TitleItem) -> Unit) {
        // Only one listener is held; a later call replaces the earlier one.
        this.itemClickListener = itemClickListener
    }
}
