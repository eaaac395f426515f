package com.elvalia.dialogslib.util.binding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import bindingdelegate.BindingDelegates

/** A dialog's data binding, made from its layout on first use. */
inline fun <reified T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int) =
    BindingDelegates.dataBinding<T>(layoutId)

/**
 * The same delegate as viewBinding under another name, made from the layout on first use.
 */
inline fun <reified T : ViewDataBinding> Fragment.inflate(@LayoutRes layoutId: Int) =
    BindingDelegates.dataBinding<T>(layoutId)
