/*
 * Binds the item_none row from a NoneItemViewState using one dirty flag. Setting the state calls
 * invalidateAll, which marks the row dirty and requests a rebind. executeBindings clears the flag,
 * resolves the label colors and the border against the root's context, and loads the image path
 * through Glide. With no state the pass ends before touching any view.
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
import com.elvalia.magiclib.ui.magic.NoneItemViewState;

/**
 * Binding of the first item of the magic list (item_none): the picture without a style.
 */
public class ItemNoneBinding extends ViewDataBinding {

  /**
   * Maps the three child ids to slots 1 to 3; slot 0, read as the FrameLayout container, has no
   * entry.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.noneItemImage, 1);
    sViewsWithIds.put(R.id.noneItemLabel, 2);
    sViewsWithIds.put(R.id.noneItemBorder, 3);
  }

  public final FrameLayout itemContainer;
  public final ImageView noneItemImage;
  public final TextView noneItemLabel;
  public final ImageView noneItemBorder;
  private NoneItemViewState mNoneItemViewState;
  private boolean mDirty = true;

  public ItemNoneBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the container plus the three ids above, so this count must follow sViewsWithIds
    // and the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemNoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.itemContainer = (FrameLayout) bindings[0];
    this.noneItemImage = (ImageView) bindings[1];
    this.noneItemLabel = (TextView) bindings[2];
    this.noneItemBorder = (ImageView) bindings[3];
    this.itemContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public NoneItemViewState getNoneItemViewState() {
    return mNoneItemViewState;
  }

  public void setNoneItemViewState(NoneItemViewState noneItemViewState) {
    this.mNoneItemViewState = noneItemViewState;
    // A new state always marks the whole row dirty, even when it is the same object.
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
    NoneItemViewState state = mNoneItemViewState;
    // The flag was cleared above, so a null state leaves no pending binding and hasPendingBindings
    // reports false.
    if (state == null) return;
    Context context = getRoot().getContext();
    // No label text is set here; only the label colors, the border and the image change.
    this.noneItemLabel.setBackgroundColor(state.getNameBackgroundColor(context));
    this.noneItemLabel.setTextColor(state.getNameTextColor(context));
    this.noneItemBorder.setImageDrawable(state.getBorderDrawable(context));
    // Glide ties the request to the image view, so a later pass with another path replaces the
    // earlier load.
    Glide.with(this.noneItemImage).load(state.getBitmapPath()).into(this.noneItemImage);
  }
}
