package bindingdelegate

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * A fragment's data binding, made from the inflated layout on first use by the binding class's
 * (component, root) constructor, as a module's generated mapper makes it.
 */
object BindingDelegates {

    /**
     * The generated binding must keep a public (DataBindingComponent, View) constructor for this
     * reflection. The binding is inflated without a parent and is kept for as long as the delegate
     * lives.
     */
    inline fun <reified T : ViewDataBinding> dataBinding(@LayoutRes layoutId: Int): ReadOnlyProperty<Fragment, T> {
        var binding: T? = null
        return ReadOnlyProperty { fragment, _ ->
            binding ?: T::class.java
                .getConstructor(DataBindingComponent::class.java, View::class.java)
                .newInstance(null, fragment.layoutInflater.inflate(layoutId, null, false))
                .also { binding = it }
        }
    }
}
