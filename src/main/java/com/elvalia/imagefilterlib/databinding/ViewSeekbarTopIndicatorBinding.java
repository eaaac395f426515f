/*
 * Holds the two views of the seek bar's top indicator, each found once by id, for code that sets
 * the progress text directly. It binds no values; the dirty-flag handling of ViewDataBinding is
 * kept only so that a requested rebind clears itself.
 */
package com.elvalia.imagefilterlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.R;

/**
 * Binding of view_seekbar_top_indicator: the indicator box and its progress text; nothing is bound.
 */
public class ViewSeekbarTopIndicatorBinding extends ViewDataBinding {

  public final FrameLayout layoutIndicator;
  public final TextView textViewProgress;

  private long mDirtyFlags = -1L;

  public ViewSeekbarTopIndicatorBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    layoutIndicator = root.findViewById(R.id.layoutIndicator);
    textViewProgress = root.findViewById(R.id.textViewProgress);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is all a rebind does, so hasPendingBindings turns false after the first
      // pass.
      mDirtyFlags = 0;
    }
  }
}
