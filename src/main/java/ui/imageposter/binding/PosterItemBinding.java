/*
 * Abstract binding for one poster list item. It stores the card, item container, separator and
 * preview image views handed in by the subclass, along with the current item state. The setter is
 * abstract so the subclass can schedule a rebind; the getter returns the stored state, which is
 * null until set.
 */
package ui.imageposter.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import imageselection.ImageItemViewState;

public abstract class PosterItemBinding extends ViewDataBinding {
  public ImageItemViewState mPosterItem;
  public final CardView cardContainer;
  public final FrameLayout itemContainer;
  public final View separatorView;
  public final AppCompatImageView previewImageView;

  public PosterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContainer, FrameLayout itemContainer, View separatorView,
      AppCompatImageView previewImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.itemContainer = itemContainer;
    this.separatorView = separatorView;
    this.previewImageView = previewImageView;
  }

  public abstract void setPosterItem(ImageItemViewState posterItem);

  public ImageItemViewState getPosterItem() {
    return mPosterItem;
  }
}
