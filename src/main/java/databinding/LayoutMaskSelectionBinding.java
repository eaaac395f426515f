/*
 * Holds the mask list's RecyclerView, found by id, and binds no variables. invalidateAll and
 * executeBindings do nothing and hasPendingBindings always reports false, so
 * executePendingBindings has no work to do.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.doubleexposurelib.R;

/** layout_mask_selection's binding: the mask list. */
public class LayoutMaskSelectionBinding extends ViewDataBinding {
  public final RecyclerView maskRecyclerView;

  public LayoutMaskSelectionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    maskRecyclerView = root.findViewById(R.id.maskRecyclerView);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every id, so no data can reach this layout through the generic variable path.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
