/*
 * Concrete binding of one mask cell that completes the abstract MaskImageBinding: it passes the
 * placeholder image up to the base and keeps the other four views itself. setViewState writes the
 * base's mViewState field, sets the single dirty bit and requests a rebind. executeBindings reads
 * and clears that bit under the lock, then copies selection, percent, pro badge and error settings
 * from the state to the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.elvalia.doubleexposurelib.R;

import syvavex.mask.ImageMaskItemViewState;

/** item_mask_image's binding: selection frame, loading percent, pro badge and error icon from the state. */
public class ItemMaskImageBinding extends MaskImageBinding {

  /**
   * Slot indices 1 to 5 match the casts in the private constructor; slot 1 goes to the base class
   * as the placeholder.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.placeholder, 1);
    sViewsWithIds.put(R.id.selectionView, 2);
    sViewsWithIds.put(R.id.percentText, 3);
    sViewsWithIds.put(R.id.proBadge, 4);
    sViewsWithIds.put(R.id.errorIcon, 5);
  }

  private long mDirtyFlags = -1L;
  private final View selectionView;
  private final TextView percentText;
  private final View proBadge;
  private final ImageView errorIcon;

  public ItemMaskImageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemMaskImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The placeholder is cast before super runs, because the base stores it in a final field.
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    selectionView = (View) bindings[2];
    percentText = (TextView) bindings[3];
    proBadge = (View) bindings[4];
    errorIcon = (ImageView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewState(ImageMaskItemViewState viewState) {
    mViewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Returns early when nothing is dirty, so a pass with no pending change skips every state
      // read.
      if (mDirtyFlags == 0) return;
      mDirtyFlags = 0;
    }
    ImageMaskItemViewState state = mViewState;
    if (state == null) return;
    selectionView.setVisibility(state.getSelectionVisibility());
    // percentText takes the placeholder's visibility, so the percent shows exactly when the
    // state's placeholder does; its text is still set when it is hidden.
    percentText.setVisibility(state.getPlaceholderVisibility());
    percentText.setText(state.getPercentText());
    proBadge.setVisibility(state.getProBadgeVisibility());
    errorIcon.setVisibility(state.getErrorVisibility());
    // The error image is set on every pass, even when the error icon is hidden.
    errorIcon.setImageResource(state.getErrorIconRes());
  }
}
