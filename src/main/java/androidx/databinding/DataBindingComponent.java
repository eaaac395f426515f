package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for the app (the runtime only
 * references it). The app's binding adapters are static, so it declares no getters.
 */
public interface DataBindingComponent {
}
