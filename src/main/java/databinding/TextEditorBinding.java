package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_main_text_editor: the container of the text editor and the font market. It
 * has no variables.
 */
public class TextEditorBinding extends ViewDataBinding {

  public TextEditorBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // No child view is looked up. Only the root gets this binding's tag.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // With no variables nothing is ever pending, so executePendingBindings does no work.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
