/*
 * Holds typed references to every view of the purchase screen, assigned once by the constructor
 * and final afterwards, plus the PurchaseFragmentViewState that setViewModel stores.
 * PurchaseBindingImpl supplies each view from one slot of its bindings array. On each binding pass
 * it writes visibilities, texts, a tag and an alpha from the view state onto a subset of these
 * fields; the other views are only exposed to holders of the binding.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState;

public abstract class PurchaseBinding extends ViewDataBinding {
  /**
   * Last view state given to setViewModel. PurchaseBindingImpl copies it into a local once per
   * pass; a null value leaves every derived visibility at 0 and every derived text at null.
   */
  public PurchaseFragmentViewState viewModel;

  /**
   * Slot 48, located by view id; no binding pass writes to this button.
   */
  public final AppCompatButton btnGoPlayStore;

  /**
   * Slot 12. Each view-state pass overwrites its tag with the product type string and its text
   * with the purchase button text, so any tag set elsewhere is replaced.
   */
  public final AppCompatButton continueButton;

  /**
   * Slots 2, 4, 6, 3 and 5 in field order. Every view-state pass sets the visibility of each of
   * these five groups, and a ConstraintLayout Group passes that visibility on to the views it
   * references.
   */
  public final Group freeTrialGroup;

  public final Group groupPayment;

  public final Group groupTrialHint;

  public final Group lockGroup;

  public final Group playStoreErrorGroup;

  /**
   * Slots 1 and 7: imgBackground gets a visibility and imgCheck an alpha on each view-state pass.
   */
  public final AppCompatImageView imgBackground;

  public final AppCompatImageView imgCheck;

  /**
   * Slots 29, 21, 42, 30, 45 and 31, all located by view id and never written by a binding pass.
   */
  public final AppCompatImageView imgLock;

  public final AppCompatImageView imgNoFreeTrialShowcase;

  public final AppCompatImageView imgNoPayment;

  public final AppCompatImageView imgNotification;

  public final AppCompatImageView imgPlayStore;

  public final AppCompatImageView imgStar;

  /**
   * Slots 19 and 13; only their visibility is bound, from the progress and purchase-flow
   * visibilities of the view state.
   */
  public final FrameLayout layoutPurchaseFlow;

  public final FrameLayout layoutStartFreeTrial;

  /**
   * Slot 0, the layout root, whose tag the constructor clears.
   */
  public final ConstraintLayout rootLayout;

  public final ScrollView scrollView;

  /**
   * Slot 9; the loading visibility of the view state decides whether it shows.
   */
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Among the text views, tvPrice, tvNoneTrialPrice, tvTrialPeriod and tvTrialPrice get new text
   * on each view-state pass, and tvTrialBadge gets a visibility. tvNoFreeTrialTitle is set once
   * per full rebind. All the others are located by id and keep whatever the layout gives them.
   */
  public final AppCompatTextView tvCancelAnyTime;

  public final AppCompatTextView tvPrice;

  public final AppCompatTextView tvTrialBadge;

  public final AppCompatTextView tvLockSubtitle;

  public final AppCompatTextView tvLockTitle;

  public final AppCompatTextView tvNoConnection;

  public final AppCompatTextView tvNoFreeTrialRestore;

  /**
   * Slot 17; its text is the no-free-trial title string formatted with the app name, applied only
   * when the full-rebind bit 0x2 is set.
   */
  public final AppCompatTextView tvNoFreeTrialTitle;

  public final AppCompatTextView tvNoPayment;

  public final AppCompatTextView tvNotificationSubtitle;

  public final AppCompatTextView tvNoneTrialPrice;

  public final AppCompatTextView tvPlayStoreErrorInfo;

  public final AppCompatTextView tvPlayStoreErrorTitle;

  public final AppCompatTextView tvPrivacy;

  public final AppCompatTextView tvPrivacyAndRestoreSeparator;

  public final AppCompatTextView tvStarSubtitle;

  public final AppCompatTextView tvTrialPeriod;

  public final AppCompatTextView tvTerms;

  public final AppCompatTextView tvTermsAndPrivacySeparator;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvTrialPrice;

  public final FrameLayout viewClose;

  /**
   * Slots 26, 27 and 28 come from the ids viewLockToNotification, viewNotificationToStar and
   * viewStarToBottom; none of the three is bound.
   */
  public final View viewLockToNotificationEnlargedClickArea;

  /**
   * Slots 22 and 36 (the latter is viewScrollViewBottomShadow), both located by view id and
   * unbound.
   */
  public final View viewNoFreeTrialShowCaseBottomShadow;

  public final View viewNotificationToStarEnlargedClickArea;

  /**
   * Slot 18; on a full rebind its corner radius is set from a dimension resource.
   */
  public final ShapeableImageView viewPlayStoreBackground;

  public final View viewScrollViewBottomShadow;

  public final View viewStarToBottomEnlargedClickArea;

  /**
   * The parameter order must match the slot casts in PurchaseBindingImpl's constructor. Every
   * argument is positional and many share a type, so a swap would still compile but bind the wrong
   * view.
   */
  public PurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnGoPlayStore, AppCompatButton continueButton, Group freeTrialGroup,
      Group groupPayment, Group groupTrialHint, Group lockGroup, Group playStoreErrorGroup,
      AppCompatImageView imgBackground, AppCompatImageView imgCheck, AppCompatImageView imgLock,
      AppCompatImageView imgNoFreeTrialShowcase, AppCompatImageView imgNoPayment,
      AppCompatImageView imgNotification, AppCompatImageView imgPlayStore,
      AppCompatImageView imgStar, FrameLayout layoutPurchaseFlow,
      FrameLayout layoutStartFreeTrial, ConstraintLayout rootLayout, ScrollView scrollView,
      ShimmerFrameLayout shimmerLayout, AppCompatTextView tvCancelAnyTime,
      AppCompatTextView tvPrice, AppCompatTextView tvTrialBadge, AppCompatTextView tvLockSubtitle,
      AppCompatTextView tvLockTitle, AppCompatTextView tvNoConnection,
      AppCompatTextView tvNoFreeTrialRestore, AppCompatTextView tvNoFreeTrialTitle,
      AppCompatTextView tvNoPayment, AppCompatTextView tvNotificationSubtitle,
      AppCompatTextView tvNoneTrialPrice, AppCompatTextView tvPlayStoreErrorInfo,
      AppCompatTextView tvPlayStoreErrorTitle, AppCompatTextView tvPrivacy,
      AppCompatTextView tvPrivacyAndRestoreSeparator, AppCompatTextView tvStarSubtitle,
      AppCompatTextView tvTrialPeriod, AppCompatTextView tvTerms,
      AppCompatTextView tvTermsAndPrivacySeparator, AppCompatTextView tvTitle,
      AppCompatTextView tvTrialPrice, FrameLayout viewClose,
      View viewLockToNotificationEnlargedClickArea,
      View viewNoFreeTrialShowCaseBottomShadow,
      View viewNotificationToStarEnlargedClickArea, ShapeableImageView viewPlayStoreBackground,
      View viewScrollViewBottomShadow, View viewStarToBottomEnlargedClickArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoPlayStore = btnGoPlayStore;
    this.continueButton = continueButton;
    this.freeTrialGroup = freeTrialGroup;
    this.groupPayment = groupPayment;
    this.groupTrialHint = groupTrialHint;
    this.lockGroup = lockGroup;
    this.playStoreErrorGroup = playStoreErrorGroup;
    this.imgBackground = imgBackground;
    this.imgCheck = imgCheck;
    this.imgLock = imgLock;
    this.imgNoFreeTrialShowcase = imgNoFreeTrialShowcase;
    this.imgNoPayment = imgNoPayment;
    this.imgNotification = imgNotification;
    this.imgPlayStore = imgPlayStore;
    this.imgStar = imgStar;
    this.layoutPurchaseFlow = layoutPurchaseFlow;
    this.layoutStartFreeTrial = layoutStartFreeTrial;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.shimmerLayout = shimmerLayout;
    this.tvCancelAnyTime = tvCancelAnyTime;
    this.tvPrice = tvPrice;
    this.tvTrialBadge = tvTrialBadge;
    this.tvLockSubtitle = tvLockSubtitle;
    this.tvLockTitle = tvLockTitle;
    this.tvNoConnection = tvNoConnection;
    this.tvNoFreeTrialRestore = tvNoFreeTrialRestore;
    this.tvNoFreeTrialTitle = tvNoFreeTrialTitle;
    this.tvNoPayment = tvNoPayment;
    this.tvNotificationSubtitle = tvNotificationSubtitle;
    this.tvNoneTrialPrice = tvNoneTrialPrice;
    this.tvPlayStoreErrorInfo = tvPlayStoreErrorInfo;
    this.tvPlayStoreErrorTitle = tvPlayStoreErrorTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyAndRestoreSeparator = tvPrivacyAndRestoreSeparator;
    this.tvStarSubtitle = tvStarSubtitle;
    this.tvTrialPeriod = tvTrialPeriod;
    this.tvTerms = tvTerms;
    this.tvTermsAndPrivacySeparator = tvTermsAndPrivacySeparator;
    this.tvTitle = tvTitle;
    this.tvTrialPrice = tvTrialPrice;
    this.viewClose = viewClose;
    this.viewLockToNotificationEnlargedClickArea = viewLockToNotificationEnlargedClickArea;
    this.viewNoFreeTrialShowCaseBottomShadow = viewNoFreeTrialShowCaseBottomShadow;
    this.viewNotificationToStarEnlargedClickArea = viewNotificationToStarEnlargedClickArea;
    this.viewPlayStoreBackground = viewPlayStoreBackground;
    this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
    this.viewStarToBottomEnlargedClickArea = viewStarToBottomEnlargedClickArea;
  }

  public abstract void setViewModel(PurchaseFragmentViewState viewModel);
}
