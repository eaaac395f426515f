/*
 * Abstract binding for the poster list layout, holding only the RecyclerView that the subclass
 * finds and passes to the constructor.
 */
package ui.imageposter.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PosterListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public PosterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
