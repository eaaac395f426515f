/*
 * Concrete binding that takes the content view from mapped slot 0 and tracks a dirty flag. It has
 * no variables or observed fields, so a rebind only clears that flag.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusContentView;

public class ViewRewardedAndPlusBindingImpl extends ViewRewardedAndPlusBinding {

  /**
   * Bit mask of pending work. It starts at -1, so every bit is set, until the constructor's
   * invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  public ViewRewardedAndPlusBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the layout root, which is the panel's content view itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  public ViewRewardedAndPlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RewardedAndPlusContentView) bindings[0]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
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
    // There is nothing to bind; this only clears the flags.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
