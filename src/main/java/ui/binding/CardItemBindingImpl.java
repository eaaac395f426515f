/*
 * Binds an OnBoardingItemViewState to a card layout of an icon and two text views. setItem marks
 * bit 0x1 dirty and requests a rebind. j then takes and clears the dirty bits under the lock and
 * copies the image resource, title and subtitle from the item onto the views. D sets bit 0x2 for a
 * full rebind, and B reports whether any bit is still pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.onboarding.OnBoardingItemViewState;
import billing.ui.LayoutSizes;
import imageadapters.ImageBindingAdapter;
import textbinding.TextBindingAdapter;

public class CardItemBindingImpl extends CardItemBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  public static final SparseIntArray VIEWS_WITH_IDS = null;


  /**
   * The count 4 is one more than the highest slot, 3, that the next constructor reads from
   * bindings.
   */
  public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, G(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  public CardItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are 0 root layout, 1 icon, 2 the text view handed to the base class, and 3 title; each
    // view's tag is cleared after its cast.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.icon = (AppCompatImageView) bindings[1];
    this.icon.setTag(null);
    this.title = (AppCompatTextView) bindings[3];
    this.title.setTag(null);
    this.textView.setTag(null);
    M(root);
    D();
  }

  public final RelativeLayout rootLayout;
  public final AppCompatImageView icon;
  public final AppCompatTextView title;
  /**
   * Starts at -1 with every bit set; the constructor's D call then replaces it with 2 before any
   * pass runs.
   */
  public long dirtyFlags = -1;

  public boolean B() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void D() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    J();
  }

  public void setItem(OnBoardingItemViewState Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    a(LayoutSizes.marginSmall);
    super.J();
  }

  /**
   * Copies and zeroes the flags under the lock, so a setItem arriving mid-pass sets its bit again
   * for a later pass. Both blocks test 0x3, so either a new item or a full rebind reapplies
   * everything. With a null item the icon gets resource 0 and both texts get null.
   */
  public void j() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnBoardingItemViewState item = this.item;
    int ItemImageResId = 0;
    java.lang.String ItemSubtitleGetSubtitleA = null;
    java.lang.String ItemTitleGetTitleA = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.getImageResId()
          ItemImageResId = item.getImageResId();
          // read item.getSubtitle(context)
          ItemSubtitleGetSubtitleA = item.getSubtitle(A().getContext());
          // read item.getTitle(context)
          ItemTitleGetTitleA = item.getTitle(A().getContext());
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageBindingAdapter.setImageResource(this.icon, ItemImageResId);
      TextBindingAdapter.setText(this.title, ItemSubtitleGetSubtitleA);
      TextBindingAdapter.setText(this.textView, ItemTitleGetTitleA);
    }
  }
}
