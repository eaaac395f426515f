/*
 * Binds one keyboard tab view: setting a tab marks it dirty and binds at once, setting the icon
 * and showing or hiding the badge.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.KeyboardTab;

import resources.R;

/**
 * Binding of view_keyboard_tab_item. Dirty bit 0x1: the tab changed (its category icon shows, the
 * "new" badge shows while the category is new).
 */
public class ViewKeyboardTabItemBinding extends ViewDataBinding {

  public final ImageView imageTab;
  public final View viewNewBadge;

  private KeyboardTab mTab;
  /**
   * Starts with all bits set; the constructor's invalidateAll narrows this to the single tab bit.
   */
  private long mDirtyFlags = -1L;

  public ViewKeyboardTabItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imageTab = root.findViewById(R.id.imageTab);
    viewNewBadge = root.findViewById(R.id.viewNewBadge);
    setRootTag(root);
    invalidateAll();
  }

  public void setTab(KeyboardTab tab) {
    mTab = tab;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
    // Executing here makes the icon and badge update synchronously instead of waiting for the
    // rebind that requestRebind schedules.
    executePendingBindings();
  }

  public KeyboardTab getTab() {
    return mTab;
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
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing the flags under the lock keeps a setTab call that arrives during
      // binding for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    KeyboardTab tab = mTab;
    // With a null tab nothing changes, so the view keeps its previous icon and badge.
    if ((dirtyFlags & 0x1L) != 0 && tab != null) {
      imageTab.setImageResource(tab.getThumbnailResId());
      viewNewBadge.setVisibility(tab.isNew() ? View.VISIBLE : View.GONE);
    }
  }
}
