/*
 * Base binding that only holds the FrameLayout container handed in by a subclass, next to the root
 * view given to ViewDataBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  public final FrameLayout flContainer;

  public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }
}
