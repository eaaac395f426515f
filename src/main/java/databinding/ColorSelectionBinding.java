/*
 * Finds the two views once in the constructor and binds no data, because every ViewDataBinding
 * hook here is empty or returns false.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagedriplib.R;

/** layout_color_selection's binding: the colour list and its Done button. */
public class ColorSelectionBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public final View doneButton;

  public ColorSelectionBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 is the count of observed fields, which fits onFieldChange below never reporting a
    // change.
    super(bindingComponent, root, 0);
    recyclerView = root.findViewById(R.id.recyclerView);
    doneButton = root.findViewById(R.id.doneButton);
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
    // No variables exist here, so every setVariable call is declined.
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
