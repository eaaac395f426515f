/*
 * View lookup for the continue-editing layout built on ViewDataBinding. It finds three views once
 * in the constructor and declares no variables or observed fields, so the binding methods have
 * nothing to do.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.R;

/**
 * Binding of the continue-editing sheet: the action list and the save and continue buttons.
 */
public class DialogContinueEditingBinding extends ViewDataBinding {

  public final RecyclerView recyclerViewActions;
  public final Button buttonSave;
  public final Button buttonContinue;

  public DialogContinueEditingBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 means no observed local fields, which fits onFieldChange ignoring every change.
    super(bindingComponent, root, 0);
    recyclerViewActions = root.findViewById(R.id.recyclerViewActions);
    buttonSave = root.findViewById(R.id.buttonSave);
    buttonContinue = root.findViewById(R.id.buttonContinue);
    // Clears the layout's plain tag; setRootTag then records this binding on the root view.
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind pass, and executeBindings has nothing to run in it.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // There is never pending work, even right after invalidateAll.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty, because no variable or expression is bound.
   */
  @Override
  protected void executeBindings() {
  }
}
