/*
 * mapBindings fills eight slots from the layout, and the constructor hands them to the base class.
 * mDirtyFlags records what must be rebound: setViewState and invalidateAll set bits and request a
 * rebind. executeBindings later clears the bits and pushes the view state's countdown text and
 * both visibilities onto the views.
 */
package com.elvalia.billinguilib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.billinguilib.DataBinderMapperImpl;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.feature.promote.PromoteTrialViewState;

import textbinding.TextBindingAdapter;

/**
 * Promote trial dialog binding. Slots 1 and 2 are tagged views set from the view state, the others
 * are found by id.
 */
public class DialogPromoteTrialBindingImpl extends DialogPromoteTrialBinding {
  private static final IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.imageViewPromoteTrial, 3);
    VIEWS_WITH_IDS.put(R.id.layoutPulse, 4);
    VIEWS_WITH_IDS.put(R.id.layoutActionButton, 5);
    VIEWS_WITH_IDS.put(R.id.textViewAction, 6);
    VIEWS_WITH_IDS.put(R.id.purchasableProductFragmentContainer, 7);
  }

  public DialogPromoteTrialBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private DialogPromoteTrialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot to field: 3 image, 5 action button, 4 pulse, 7 product container, 6 action text, 1
    // countdown, 2 no thanks.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (FrameLayout) bindings[5],
        (FrameLayout) bindings[4], (FrameLayout) bindings[7], (AppCompatTextView) bindings[6],
        (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
    // The tags are cleared after mapping, since the views are now held in fields.
    this.textViewCountdown.setTag(null);
    this.viewNoThanks.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 marks a new viewState and bit 0x2 a full invalidate; the starting value -1 has every
   * bit set.
   */
  private long mDirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    // Only the viewState id is accepted; any other id returns false and sets nothing.
    if (DataBinderMapperImpl.BR_VIEW_STATE == variableId) {
      // A value of another type throws ClassCastException.
      setViewState((PromoteTrialViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewState(PromoteTrialViewState viewState) {
    this.viewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(DataBinderMapperImpl.BR_VIEW_STATE);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are read and cleared together under the lock, so a setViewState during this
    // binding sets fresh bits for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PromoteTrialViewState viewState = this.viewState;
    // Either bit causes a bind: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null view state gives no countdown text and hides both the countdown and No thanks.
      String countdownText = viewState == null ? null : viewState.getCountdownText();
      int countdownVisibility = viewState == null ? View.GONE : viewState.getCountdownVisibility();
      int noThanksVisibility = viewState == null ? View.GONE : viewState.getNoThanksVisibility();
      TextBindingAdapter.setText(this.textViewCountdown, countdownText);
      this.textViewCountdown.setVisibility(countdownVisibility);
      this.viewNoThanks.setVisibility(noThanksVisibility);
    }
  }
}
