/*
 * setConfig stores the config and marks the binding dirty. The library's rebind pass later calls
 * executeBindings, which clears the flag and copies the config into the views. setVariable accepts
 * no id, so setConfig is the only way to supply the config. A null or missing value leaves the
 * view as it is, which after an earlier pass may be that pass's value rather than the layout's.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.pro.ProDialogConfig;

/**
 * Data binding of the pro sheet; variable config. A null field keeps the layout's own text; each
 * pro item is one row under the app name.
 */
public class DialogProBinding extends ViewDataBinding {

  public final TextView textViewAppName;
  public final LinearLayout layoutProItems;
  public final Button buttonPrimary;
  public final Button buttonSecondary;
  private ProDialogConfig mConfig;
  /**
   * Starts true, so a new binding reports pending work until its first pass.
   */
  private boolean mDirty = true;

  public DialogProBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    textViewAppName = root.findViewById(R.id.textViewAppName);
    layoutProItems = root.findViewById(R.id.layoutProItems);
    buttonPrimary = root.findViewById(R.id.buttonPrimary);
    buttonSecondary = root.findViewById(R.id.buttonSecondary);
    root.setTag(null);
    setRootTag(root);
  }

  public ProDialogConfig getConfig() {
    return mConfig;
  }

  /**
   * The config is read later in executeBindings, not here.
   */
  public void setConfig(ProDialogConfig config) {
    mConfig = config;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is only read and written under the lock on this binding.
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
    // The flag is cleared before the config is read. A setConfig call that arrives during the pass
    // marks the binding dirty again and so schedules another pass.
    synchronized (this) {
      mDirty = false;
    }
    // With no config the flag is still cleared, but no view is touched.
    if (mConfig == null) {
      return;
    }
    if (mConfig.getAppName() != null) {
      textViewAppName.setText(mConfig.getAppName());
    }
    // Old rows are removed on each pass, so binding a 3-item list twice leaves 3 rows, not 6. A
    // null list leaves the area empty.
    layoutProItems.removeAllViews();
    if (mConfig.getProItemList() != null) {
      // One plain TextView per string, in list order.
      for (String item : mConfig.getProItemList()) {
        TextView row = new TextView(layoutProItems.getContext());
        row.setText(item);
        layoutProItems.addView(row);
      }
    }
    if (mConfig.getPrimaryButtonText() != null) {
      buttonPrimary.setText(mConfig.getPrimaryButtonText());
    }
    if (mConfig.getSecondaryButtonText() != null) {
      buttonSecondary.setText(mConfig.getSecondaryButtonText());
    }
  }
}
