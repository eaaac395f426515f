/*
 * Abstract base of the mask cell bindings. It holds the placeholder image view and the current
 * state. Subclasses decide how setViewState marks the binding dirty and which views
 * executeBindings updates.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import syvavex.mask.ImageMaskItemViewState;

/** Binding base of one mask cell (item_mask_image): the icon and the cell's state. */
public abstract class MaskImageBinding extends ViewDataBinding {
  /**
   * Public and non-final so subclasses can write it in setViewState; getViewState returns whatever
   * was last stored there.
   */
  public ImageMaskItemViewState mViewState;
  public final ImageView placeholder;

  protected MaskImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView placeholder) {
    super(bindingComponent, root, localFieldCount);
    this.placeholder = placeholder;
  }

  public abstract void setViewState(ImageMaskItemViewState viewState);

  public ImageMaskItemViewState getViewState() {
    return mViewState;
  }
}
