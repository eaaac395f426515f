/*
 * A RelativeLayout that passes its width spec as the height spec, so it measures as tall as it is
 * wide.
 */
package net.elvalia.stickerkeyboardlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
