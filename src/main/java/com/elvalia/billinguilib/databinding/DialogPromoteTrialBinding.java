/*
 * Abstract binding for the promote trial dialog. The constructor receives the seven views already
 * found by the subclass. The subclass implements setViewState to store viewState and refresh the
 * countdown and No thanks views.
 */
package com.elvalia.billinguilib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.feature.promote.PromoteTrialViewState;

/**
 * Binding for the promote trial dialog: the views the fragment touches, plus the bound view state.
 */
public abstract class DialogPromoteTrialBinding extends ViewDataBinding {
  /**
   * Not final: it is replaced on each setViewState and read when the bindings run, and it stays
   * null until first set.
   */
  public PromoteTrialViewState viewState;

  public final AppCompatImageView imageViewPromoteTrial;

  public final FrameLayout layoutActionButton;

  public final FrameLayout layoutPulse;

  public final FrameLayout purchasableProductFragmentContainer;

  public final AppCompatTextView textViewAction;

  public final AppCompatTextView textViewCountdown;

  public final AppCompatTextView viewNoThanks;

  /**
   * The subclass passes the views in this parameter order, which is not their slot order;
   * _localFieldCount, 0 from the subclass, goes straight to ViewDataBinding.
   */
  public DialogPromoteTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewPromoteTrial, FrameLayout layoutActionButton,
      FrameLayout layoutPulse, FrameLayout purchasableProductFragmentContainer,
      AppCompatTextView textViewAction, AppCompatTextView textViewCountdown,
      AppCompatTextView viewNoThanks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewPromoteTrial = imageViewPromoteTrial;
    this.layoutActionButton = layoutActionButton;
    this.layoutPulse = layoutPulse;
    this.purchasableProductFragmentContainer = purchasableProductFragmentContainer;
    this.textViewAction = textViewAction;
    this.textViewCountdown = textViewCountdown;
    this.viewNoThanks = viewNoThanks;
  }

  /**
   * The implementation also marks the binding dirty and requests a rebind.
   */
  public abstract void setViewState(PromoteTrialViewState viewState);
}
