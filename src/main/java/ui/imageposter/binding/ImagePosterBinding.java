/*
 * Abstract view binding for the image poster screen. It holds final references to the screen's
 * views and the two state objects that decide which controls are visible. The constructor only
 * stores the views it is given and passes the component, root and observed-field count on to
 * ViewDataBinding; the subclass reads the layout and supplies them. The setters are left abstract
 * so the subclass can mark the matching part of the binding dirty and schedule a rebind, while the
 * getters just return the stored fields.
 */
package ui.imageposter.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.SelectionState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class ImagePosterBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and null until then; the subclass treats null as not being in
   * selection mode.
   */
  public SelectionState mSelectionState;
  public ImagePosterSaveViewState mPosterState;
  public final RelativeLayout rootLayout;
  public final ImagePosterView imagePosterView;
  public final AppCompatImageView applyImageView;
  public final AppCompatImageView cancelImageView;
  public final AppCompatImageView selectionHintView;
  public final LinearLayout actionButtonsLayout;
  public final ItemSelectionView maskSelectionView;
  public final OnboardingGestureView onBoardingGestureView;
  public final RewardedAndPlusView rewardedAndPlusView;

  public ImagePosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImagePosterView imagePosterView, AppCompatImageView applyImageView,
      AppCompatImageView cancelImageView, AppCompatImageView selectionHintView,
      LinearLayout actionButtonsLayout, ItemSelectionView maskSelectionView,
      OnboardingGestureView onBoardingGestureView, RewardedAndPlusView rewardedAndPlusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imagePosterView = imagePosterView;
    this.applyImageView = applyImageView;
    this.cancelImageView = cancelImageView;
    this.selectionHintView = selectionHintView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.maskSelectionView = maskSelectionView;
    this.onBoardingGestureView = onBoardingGestureView;
    this.rewardedAndPlusView = rewardedAndPlusView;
  }

  /**
   * Implementations store the value and request a rebind rather than touching views directly.
   */
  public abstract void setSelectionState(SelectionState selectionState);

  public abstract void setPosterState(ImagePosterSaveViewState posterState);

  public SelectionState getSelectionState() {
    return mSelectionState;
  }

  public ImagePosterSaveViewState getPosterState() {
    return mPosterState;
  }
}
