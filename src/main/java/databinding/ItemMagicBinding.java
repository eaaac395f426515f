/*
 * Binds one item_magic row from a MagicItemViewState using a single dirty flag rather than
 * per-field bits. setMagicItemViewState stores the state and calls invalidateAll, which marks the
 * binding dirty and requests a rebind. executeBindings clears the flag, reads label, colors,
 * border and visibilities from the state against the root view's context, and loads the icon
 * through Glide. A null state skips every view update, so the views keep what they last showed.
 */
package databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.elvalia.magiclib.R;
import com.elvalia.magiclib.ui.magic.MagicItemViewState;

/**
 * Binding of one style of the magic list (item_magic): icon, name, selection border, pro badge and the lock
 * that a locked style shows until a reward opens it.
 */
public class ItemMagicBinding extends ViewDataBinding {

  /**
   * Maps each child id to a slot of the array that mapBindings fills; slots 1 to 5 match the casts
   * in the private constructor, and slot 0, read as the FrameLayout container, has no entry here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.magicItemIcon, 1);
    sViewsWithIds.put(R.id.magicItemLabel, 2);
    sViewsWithIds.put(R.id.magicItemLock, 3);
    sViewsWithIds.put(R.id.magicItemProBadge, 4);
    sViewsWithIds.put(R.id.magicItemBorder, 5);
  }

  public final FrameLayout itemContainer;
  public final ImageView magicItemIcon;
  public final TextView magicItemLabel;
  public final TextView magicItemLock;
  public final TextView magicItemProBadge;
  public final ImageView magicItemBorder;
  private MagicItemViewState mMagicItemViewState;
  private boolean mDirty = true;

  public ItemMagicBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots are requested, one per view field, so this count, sViewsWithIds and the casts
    // below must change together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemMagicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.itemContainer = (FrameLayout) bindings[0];
    this.magicItemIcon = (ImageView) bindings[1];
    this.magicItemLabel = (TextView) bindings[2];
    this.magicItemLock = (TextView) bindings[3];
    this.magicItemProBadge = (TextView) bindings[4];
    this.magicItemBorder = (ImageView) bindings[5];
    this.itemContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public MagicItemViewState getMagicItemViewState() {
    return mMagicItemViewState;
  }

  public void setMagicItemViewState(MagicItemViewState magicItemViewState) {
    this.mMagicItemViewState = magicItemViewState;
    // Any new state, even the same object, marks the whole row dirty; there is no per-field
    // tracking.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    MagicItemViewState state = mMagicItemViewState;
    // The flag is already cleared before this check, so a null state ends the pass without leaving
    // a pending rebind.
    if (state == null) return;
    Context context = getRoot().getContext();
    this.magicItemLabel.setText(state.getLabel());
    this.magicItemLabel.setBackgroundColor(state.getNameBackgroundColor(context));
    this.magicItemLabel.setTextColor(state.getNameTextColor(context));
    this.magicItemBorder.setImageDrawable(state.getBorderDrawable(context));
    this.magicItemProBadge.setVisibility(state.getProBadgeVisibility());
    // the lock stands while the style is locked and no reward has opened it (the pro badge shows until then)
    boolean locked = state.isLocked(context) && state.getProBadgeVisibility() == View.VISIBLE;
    // Example: a locked style whose pro badge is GONE gets the lock GONE too, and a style that is
    // not locked never shows the lock, whatever the badge does.
    this.magicItemLock.setVisibility(locked ? View.VISIBLE : View.GONE);
    // Glide ties the request to the icon view, so a later pass with another path replaces the
    // earlier load on the same ImageView.
    Glide.with(this.magicItemIcon).load(state.getIconPath()).into(this.magicItemIcon);
  }
}
