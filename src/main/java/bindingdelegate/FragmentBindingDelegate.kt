/*
 * Provides a data binding for a fragment that is inflated lazily and cleared when the fragment's
 * view lifecycle is destroyed. The constructor registers the lifecycle observers, and getValue
 * inflates once and caches the result until that clearing. The four extension functions are
 * interchangeable names that build the same delegate.
 */
package bindingdelegate

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's binding: inflated from the layout on first use (in onCreateView) and dropped with the view,
 * so a view made again gets a new one.
 */
class FragmentBindingDelegate<T : ViewDataBinding>(
    fragment: Fragment,
    @LayoutRes private val layoutId: Int
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        // Waiting for onCreate lets the view-owner LiveData be observed with the fragment as
        // owner; each new view owner gets its own destroy observer.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Inflating with no parent and attach false leaves the root for onCreateView to return; a read
     * after the view is destroyed inflates a fresh binding.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false).also { binding = it }
}

fun <T : ViewDataBinding> Fragment.viewBinding(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)

fun <T : ViewDataBinding> Fragment.inflate(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)

fun <T : ViewDataBinding> Fragment.fragmentBinding(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)

fun <T : ViewDataBinding> Fragment.bindingDelegate(@LayoutRes layoutId: Int) = FragmentBindingDelegate<T>(this, layoutId)
