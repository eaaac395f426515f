package com.elvalia.billinguilib.util.binding

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates the fragment's layout into its binding on first use.
 */
fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int): Lazy<T> = lazy {
    // Null parent and false: the caller attaches the root. The lazy gives the same binding on
    // every later access.
    DataBindingUtil.inflate<T>(layoutInflater, layoutId, null, false)
}
