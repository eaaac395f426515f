package viewhelper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates a list item's data-bound layout for its parent, not attached to it. */
object ViewAnimationHelper {
    /**
     * Not attached: the RecyclerView adds the item itself; the parent only supplies layout params.
     */
    fun <T : ViewDataBinding> inflate(viewGroup: ViewGroup, @LayoutRes layoutResource: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), layoutResource, viewGroup, false)
}
