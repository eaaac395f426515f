/*
 * Constraint layout that takes its background color from a ContainerState, resolving the color
 * resource id through the view's own context.
 */
package com.elvalia.homepagelib.template.internal.ui.container

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import containerstate.ContainerState

internal class ContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun bindContainerState(containerState: ContainerState) {
        // A null color leaves whatever background the view already has.
        containerState.backgroundColor?.let { color ->
            setBackgroundColor(ContextCompat.getColor(context, color))
        }

    }
}
