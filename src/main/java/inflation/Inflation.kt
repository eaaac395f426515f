package inflation

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates a layout with its binding, unattached. */
fun <T : ViewDataBinding> inflate(context: Context, @LayoutRes layoutId: Int): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
