/*
 * Builds a FragmentBindingDelegate for this fragment and layout id under three names with the same
 * body, typed to the caller's binding class.
 */
package viewbinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import bindingdelegate.FragmentBindingDelegate

fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)

fun <T : ViewDataBinding> Fragment.fragmentBinding(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)

fun <T : ViewDataBinding> Fragment.bindFragment(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)
