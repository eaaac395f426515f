/*
 * Draws one feature card from a features row. Inflation attaches the layout to this frame, the
 * three child views are looked up once, and bind fills them from the row's FeatureState. The click
 * listener is set separately and survives rebinding.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.utils.extensions.setImage
import text.TextState

/** One feature card: its picture, an optional badge and the button text; a tap anywhere reports it. */
internal class FeatureWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the findViewById properties, because Kotlin runs initializers in declaration
     * order and the views exist only after inflation.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.feature_widget, this, true)
    }

    private val image: ImageView = findViewById(R.id.imageFeature)
    private val badge: TextView = findViewById(R.id.textFeatureBadge)
    private val button: TextView = findViewById(R.id.buttonFeature)

    fun bind(widget: WidgetItem.WidgetItemState) {
        val state = widget.featureState
        val media = when (state) {
            is FeatureState.AnimatedImageFeatureState -> state.thumbnail
            is FeatureState.StaticImageFeatureState -> state.media
            is FeatureState.BeforeAfterImageFeatureState -> state.afterImage
        }
        // Falls back to the drawable only when the media has no source and imageResId is non-zero.
        // With no source and an id of 0, setImage still receives the null source.
        if (media.source == null && state.imageResId != 0) image.setImageResource(state.imageResId) else image.setImage(media.source, null)
        // Set on every bind, so a recycled view that showed a badge hides it when the new state
        // has none.
        badge.isVisible = state.badge != null
        // Text and background are only written when a badge exists; a hidden badge keeps its old
        // values unseen.
        state.badge?.let {
            badge.text = it.text
            badge.setBackgroundResource(it.backgroundResId)
        }
        // A resource text goes through setText(Int), so the string resolves in the view's context.
        when (val text = state.buttonText) {
            is TextState.Text -> button.text = text.value
            is TextState.Resource -> button.setText(text.value)
        }
    }

    /**
     * Both the frame and the button call the listener, because a button with its own click
     * listener takes its own taps instead of passing them to the frame.
     */
    fun setItemClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
        button.setOnClickListener { listener() }
    }
}
