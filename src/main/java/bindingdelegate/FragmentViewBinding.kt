package bindingdelegate

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's binding of [layoutId], inflated on first use (in onCreateView) and dropped when
 * the fragment's view is destroyed, so a new view gets a new binding.
 */
fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            binding?.let { return it }
            val created = DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false)
            binding = created
            thisRef.viewLifecycleOwnerLiveData.observe(thisRef) { owner ->
                if (owner == null && binding === created) {
                    binding = null
                }
            }
            return created
        }
    }
