/*
 * setViewState stores a RewardViewState and schedules a rebind. executeBindings then picks a
 * drawable for each of the five stars and uses the claimed flag to set the visibility of the star
 * row and the label of buttonRateNow. buttonKeepAds is only looked up, never bound here.
 * setVariable accepts no id, so setViewState is the only entry point.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

import rewardstate.RewardViewState;

/**
 * Data binding of the rate dialog layout; variable viewState. Stars up to the selected one show
 * filled.
 */
public class DialogslibRateBinding extends ViewDataBinding {

  public final Button buttonRateNow;
  public final Button buttonKeepAds;
  public final LinearLayout layoutStars;
  public final ImageView imageViewStar1;
  public final ImageView imageViewStar2;
  public final ImageView imageViewStar3;
  public final ImageView imageViewStar4;
  public final ImageView imageViewStar5;
  /**
   * This field is read only in executeBindings.
   */
  private RewardViewState mViewState;
  private boolean mDirty = true;

  public DialogslibRateBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    buttonRateNow = root.findViewById(R.id.buttonRateNow);
    buttonKeepAds = root.findViewById(R.id.buttonKeepAds);
    layoutStars = root.findViewById(R.id.layoutStars);
    imageViewStar1 = root.findViewById(R.id.imageViewStar1);
    imageViewStar2 = root.findViewById(R.id.imageViewStar2);
    imageViewStar3 = root.findViewById(R.id.imageViewStar3);
    imageViewStar4 = root.findViewById(R.id.imageViewStar4);
    imageViewStar5 = root.findViewById(R.id.imageViewStar5);
    root.setTag(null);
    setRootTag(root);
  }

  public RewardViewState getViewState() {
    return mViewState;
  }

  /**
   * Takes effect on the next rebind pass.
   */
  public void setViewState(RewardViewState viewState) {
    mViewState = viewState;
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
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the state is read, so a state set during the pass schedules
    // another one.
    synchronized (this) {
      mDirty = false;
    }
    // With no state the stars, the row and the button keep what they show.
    if (mViewState == null) {
      return;
    }
    // The array order fixes the index: imageViewStar1 is index 0 and imageViewStar5 is index 4.
    ImageView[] stars = {imageViewStar1, imageViewStar2, imageViewStar3, imageViewStar4, imageViewStar5};
    for (int i = 0; i < stars.length; i++) {
      // isStarSelected is asked for indices 0 to 4. If it answers true for 0, 1 and 2, the first
      // three stars get the on drawable and the last two the off drawable.
      stars[i].setImageResource(mViewState.isStarSelected(i) ? R.drawable.dialogslib_star_on : R.drawable.dialogslib_star_off);
    }
    // The stars show once the reward is claimed; the button then submits the rating.
    layoutStars.setVisibility(mViewState.isRewardClaimed() ? View.VISIBLE : View.GONE);
    // The label comes from the same flag as the row: the claim text before, the rate-now text
    // after.
    buttonRateNow.setText(mViewState.isRewardClaimed() ? R.string.dialogslib_rate_now : R.string.dialogslib_claim);
  }
}
