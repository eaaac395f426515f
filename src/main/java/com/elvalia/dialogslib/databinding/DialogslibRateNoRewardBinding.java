/*
 * setViewState stores the state and schedules a rebind. executeBindings then picks a drawable for
 * each of the five stars. Unlike the reward variant, it does not change the visibility of
 * layoutStars or the text of buttonRateNow, so both stay as the layout sets them. setVariable
 * accepts no id, so setViewState is the only entry point.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

import norewardstate.ViewState;

/**
 * Data binding of the rate dialog layout; variable viewState. Stars up to the selected one show
 * filled.
 */
public class DialogslibRateNoRewardBinding extends ViewDataBinding {

  public final Button buttonRateNow;
  public final LinearLayout layoutStars;
  public final ImageView imageViewStar1;
  public final ImageView imageViewStar2;
  public final ImageView imageViewStar3;
  public final ImageView imageViewStar4;
  public final ImageView imageViewStar5;
  /**
   * This field is read only in executeBindings.
   */
  private ViewState mViewState;
  private boolean mDirty = true;

  public DialogslibRateNoRewardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    buttonRateNow = root.findViewById(R.id.buttonRateNow);
    layoutStars = root.findViewById(R.id.layoutStars);
    imageViewStar1 = root.findViewById(R.id.imageViewStar1);
    imageViewStar2 = root.findViewById(R.id.imageViewStar2);
    imageViewStar3 = root.findViewById(R.id.imageViewStar3);
    imageViewStar4 = root.findViewById(R.id.imageViewStar4);
    imageViewStar5 = root.findViewById(R.id.imageViewStar5);
    root.setTag(null);
    setRootTag(root);
  }

  public ViewState getViewState() {
    return mViewState;
  }

  /**
   * Takes effect on the next rebind pass.
   */
  public void setViewState(ViewState viewState) {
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
    // With no state every star keeps its current drawable.
    if (mViewState == null) {
      return;
    }
    // The array order fixes the index: imageViewStar1 is index 0 and imageViewStar5 is index 4.
    ImageView[] stars = {imageViewStar1, imageViewStar2, imageViewStar3, imageViewStar4, imageViewStar5};
    for (int i = 0; i < stars.length; i++) {
      // isStarSelected is asked for indices 0 to 4. If it answers true only for 0 and 1, two stars
      // show on and three show off.
      stars[i].setImageResource(mViewState.isStarSelected(i) ? R.drawable.dialogslib_star_on : R.drawable.dialogslib_star_off);
    }
  }
}
