/*
 * setViewState stores the state and schedules a rebind. executeBindings then sets the icon, the
 * name and the description from resource ids. The update and later buttons are only looked up;
 * nothing here sets their text or clicks. setVariable accepts no id, so setViewState is the only
 * entry point.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.updateapp.UpdateAppDialogViewState;

/**
 * Data binding of the update sheet; variable viewState. A resource id of 0 keeps the layout's own
 * icon and name and hides the description.
 */
public class DialogUpdateAppBinding extends ViewDataBinding {

  public final ImageView imageViewAppIcon;
  public final TextView textViewAppName;
  public final TextView textViewDescription;
  public final Button buttonUpdate;
  public final Button buttonLater;
  /**
   * This field is read only in executeBindings.
   */
  private UpdateAppDialogViewState mViewState;
  private boolean mDirty = true;

  public DialogUpdateAppBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imageViewAppIcon = root.findViewById(R.id.imageViewAppIcon);
    textViewAppName = root.findViewById(R.id.textViewAppName);
    textViewDescription = root.findViewById(R.id.textViewDescription);
    buttonUpdate = root.findViewById(R.id.buttonUpdate);
    buttonLater = root.findViewById(R.id.buttonLater);
    root.setTag(null);
    setRootTag(root);
  }

  public UpdateAppDialogViewState getViewState() {
    return mViewState;
  }

  /**
   * Takes effect on the next rebind pass.
   */
  public void setViewState(UpdateAppDialogViewState viewState) {
    mViewState = viewState;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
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
  protected void executeBindings() {
    // The flag is cleared first, so a state set during the pass triggers another pass.
    synchronized (this) {
      mDirty = false;
    }
    // With no state no view changes, and the description keeps its current visibility.
    if (mViewState == null) {
      return;
    }
    // A 0 keeps whatever the view shows now. After an earlier pass with another state, that is the
    // earlier icon, not the layout's.
    if (mViewState.getAppIconRes() != 0) {
      imageViewAppIcon.setImageResource(mViewState.getAppIconRes());
    }
    if (mViewState.getAppNameRes() != 0) {
      textViewAppName.setText(mViewState.getAppNameRes());
    }
    // Visibility is set on both branches. A state with a description after one without brings the
    // view back from GONE.
    if (mViewState.getDescriptionRes() != 0) {
      textViewDescription.setText(mViewState.getDescriptionRes());
      textViewDescription.setVisibility(View.VISIBLE);
    } else {
      // GONE also removes the description's space from the layout.
      textViewDescription.setVisibility(View.GONE);
    }
  }
}
