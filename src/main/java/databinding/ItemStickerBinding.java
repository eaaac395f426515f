/*
 * Binds a sticker market row from a StickerItemViewState through a one-bit dirty mask. setModel
 * stores the model, sets bit 0x1 under the lock and requests a rebind. executeBindings reads and
 * clears the mask in one step, and writes the name, badge visibility and action text only when the
 * bit was set and a model exists. The constructor finds the four views by id and calls
 * invalidateAll, so the first pass is already dirty.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import marketlib.R;
import net.elvalia.marketlibrary.ui.list.sticker.StickerItemViewState;

/**
 * Binding of item_sticker, a row of the sticker market. Dirty bit 0x1: the row's model changed
 * (name, PRO badge, action word).
 */
public class ItemStickerBinding extends ViewDataBinding {

  public final View itemStickerLayout;
  public final TextView itemStickerButtonAction;
  public final TextView itemStickerName;
  public final View itemStickerProBadge;

  private StickerItemViewState mModel;
  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ItemStickerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    itemStickerLayout = root.findViewById(R.id.itemStickerLayout);
    itemStickerButtonAction = root.findViewById(R.id.itemStickerButtonAction);
    itemStickerName = root.findViewById(R.id.itemStickerName);
    itemStickerProBadge = root.findViewById(R.id.itemStickerProBadge);
    setRootTag(root);
    invalidateAll();
  }

  public void setModel(StickerItemViewState model) {
    mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public StickerItemViewState getModel() {
    return mModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The generic variable path ignores every id; only setModel reaches mModel.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StickerItemViewState model = mModel;
    // A null model clears the flag without touching the views, so the row keeps its earlier texts
    // until a model arrives.
    if ((dirtyFlags & 0x1L) != 0 && model != null) {
      itemStickerName.setText(model.getName());
      itemStickerProBadge.setVisibility(model.getProBadgeVisibility());
      itemStickerButtonAction.setText(model.getActionText());
    }
  }
}
