/*
 * Concrete binding for a poster list item. It finds the item's views, and when a new item state is
 * set it copies that state's visibilities, error icon and percent text onto them. Bit 0x1 marks a
 * new item and 0x2 a full invalidation. Setters and invalidateAll request a rebind, and
 * executeBindings reads and clears the bits under the lock before applying them. The white tints
 * are applied only on a full invalidation.
 */
package ui.imageposter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindingadapter.ImageViewAdapters;
import viewadapters.ProgressTintBindingAdapter;

import com.elvalia.imageposterlib.BR;
import com.elvalia.imageposterlib.R;

import imageselection.ImageItemViewState;

public class PosterItemBindingImpl extends PosterItemBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only containerItem and imageViewPreview are mapped by id; mapBindings fills slots 0 to 6
    // from the other views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.containerItem, 7);
    sViewsWithIds.put(R.id.imageViewPreview, 8);
  }
  public long mDirtyFlags = -1L;
  public final AppCompatImageView iconImageView;
  public final RelativeLayout textContainer;
  public final ProgressBar loadingBar;
  public final AppCompatTextView titleText;
  public final AppCompatImageView badgeImageView;

  public PosterItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public PosterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the card at the root of the layout; slot 7 becomes itemContainer and slot 8
    // previewImageView.
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (FrameLayout) bindings[7]
        , (View) bindings[1]
        , (AppCompatImageView) bindings[8]
        );
    this.cardContainer.setTag(null);
    this.separatorView.setTag(null);
    this.iconImageView = (AppCompatImageView) bindings[2];
    this.iconImageView.setTag(null);
    this.textContainer = (RelativeLayout) bindings[3];
    this.textContainer.setTag(null);
    this.loadingBar = (ProgressBar) bindings[4];
    this.loadingBar.setTag(null);
    this.titleText = (AppCompatTextView) bindings[5];
    this.titleText.setTag(null);
    this.badgeImageView = (AppCompatImageView) bindings[6];
    this.badgeImageView.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first pass applies both the item values and the tints.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only posterItem belongs to this layout; other ids return false.
    if (BR.posterItem == variableId) {
      setPosterItem((ImageItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setPosterItem(ImageItemViewState PosterItem) {
    this.mPosterItem = PosterItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.posterItem);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String posterItemTitle = null;
    int posterItemIconVisibility = 0;
    int posterItemIconResource = 0;
    int posterItemBadgeVisibility = 0;
    int posterItemTextContainerVisibility = 0;
    int posterItemSeparatorVisibility = 0;
    ImageItemViewState posterItem = mPosterItem;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item every int stays 0, which equals View.VISIBLE, so the separator, icon,
        // text container and badge all show, and null is passed as the title.
        if (posterItem != null) {
          posterItemTitle = posterItem.getPercentText();
          posterItemIconVisibility = posterItem.getErrorVisibility();
          posterItemIconResource = posterItem.getErrorIconRes();
          posterItemBadgeVisibility = posterItem.getProLabelVisibility();
          // The text container follows the item's loading visibility, and the separator follows
          // its selected visibility.
          posterItemTextContainerVisibility = posterItem.getLoadingVisibility();
          posterItemSeparatorVisibility = posterItem.getSelectedVisibility();
        }
    }
    // Bits 0x1 and 0x2 both lead here, so a full invalidation also reapplies the item values.
    if ((dirtyFlags & 0x3L) != 0) {

      this.separatorView.setVisibility(posterItemSeparatorVisibility);
      this.iconImageView.setVisibility(posterItemIconVisibility);
      ImageViewAdapters.setImageResource(this.iconImageView, posterItemIconResource);
      this.textContainer.setVisibility(posterItemTextContainerVisibility);
      TextViewBindingAdapter.setText(this.titleText, posterItemTitle);
      this.badgeImageView.setVisibility(posterItemBadgeVisibility);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // The same white is used for the icon tint and the progress tint; neither depends on the
      // item, so they run only on bit 0x2.
      int colorWhite = R.color.white;
      ImageViewAdapters.setTint(this.iconImageView, getColorFromResource(this.iconImageView, colorWhite));
      ProgressTintBindingAdapter.setProgressTint(this.loadingBar, getColorFromResource(this.loadingBar, colorWhite));
    }
  }
}
