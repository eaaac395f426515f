/*
 * Binds a PurchaseFragmentViewState to the purchase layout's fifty view slots. Construction maps
 * the views, clears their tags and calls invalidateAll. setViewModel and setVariable record a
 * dirty bit and request a rebind, and executeBindings later applies the pending work. Bit 0x1
 * means the view state changed and bit 0x2 means a full rebind. State-derived values are applied
 * when either bit is set; the progress tint, formatted title and corner radius are applied only
 * for bit 0x2.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState;

import billing.ui.LayoutSizes;
import billing.ui.R;
import textbinding.TextBindingAdapter;
import viewadapters.CornerRadiusBindingAdapter;
import viewadapters.ProgressTintBindingAdapter;

public class PurchaseBindingImpl extends PurchaseBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps view ids to slots 21 to 49, the views located by id. Slots 0 to 20 are the bound views
   * whose tags the constructor clears.
   */
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.imgNoFreeTrialShowcase, 21);
    VIEWS_WITH_IDS.put(R.id.viewNoFreeTrialShowCaseBottomShadow, 22);
    VIEWS_WITH_IDS.put(R.id.viewClose, 23);
    VIEWS_WITH_IDS.put(R.id.scrollView, 24);
    VIEWS_WITH_IDS.put(R.id.tvTitle, 25);
    VIEWS_WITH_IDS.put(R.id.viewLockToNotification, 26);
    VIEWS_WITH_IDS.put(R.id.viewNotificationToStar, 27);
    VIEWS_WITH_IDS.put(R.id.viewStarToBottom, 28);
    VIEWS_WITH_IDS.put(R.id.imgLock, 29);
    VIEWS_WITH_IDS.put(R.id.imgNotification, 30);
    VIEWS_WITH_IDS.put(R.id.imgStar, 31);
    VIEWS_WITH_IDS.put(R.id.tvLockTitle, 32);
    VIEWS_WITH_IDS.put(R.id.tvLockSubtitle, 33);
    VIEWS_WITH_IDS.put(R.id.tvNotificationSubtitle, 34);
    VIEWS_WITH_IDS.put(R.id.tvStarSubtitle, 35);
    VIEWS_WITH_IDS.put(R.id.viewScrollViewBottomShadow, 36);
    VIEWS_WITH_IDS.put(R.id.tvTerms, 37);
    VIEWS_WITH_IDS.put(R.id.tvTermsAndPrivacySeparator, 38);
    VIEWS_WITH_IDS.put(R.id.tvPrivacy, 39);
    VIEWS_WITH_IDS.put(R.id.tvPrivacyAndRestoreSeparator, 40);
    VIEWS_WITH_IDS.put(R.id.tvNoFreeTrialRestore, 41);
    VIEWS_WITH_IDS.put(R.id.imgNoPayment, 42);
    VIEWS_WITH_IDS.put(R.id.tvNoPayment, 43);
    VIEWS_WITH_IDS.put(R.id.tvCancelAnyTime, 44);
    VIEWS_WITH_IDS.put(R.id.imgPlayStore, 45);
    VIEWS_WITH_IDS.put(R.id.tvPlayStoreErrorTitle, 46);
    VIEWS_WITH_IDS.put(R.id.tvPlayStoreErrorInfo, 47);
    VIEWS_WITH_IDS.put(R.id.btnGoPlayStore, 48);
    VIEWS_WITH_IDS.put(R.id.tvNoConnection, 49);
  }


  /**
   * 50 is the slot count, indexes 0 to 49; mapBindings fills the array and uses VIEWS_WITH_IDS for
   * the id-located views.
   */
  public PurchaseBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 50, INCLUDES, VIEWS_WITH_IDS));
  }
  /**
   * Every cast reads a fixed slot, so the slot numbers here, in VIEWS_WITH_IDS and in the layout
   * must agree. A mismatch throws ClassCastException when the types differ, or binds the wrong
   * view when they match.
   */
  public PurchaseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatButton) bindings[48]
        , (AppCompatButton) bindings[12]
        , (Group) bindings[2]
        , (Group) bindings[4]
        , (Group) bindings[6]
        , (Group) bindings[3]
        , (Group) bindings[5]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[7]
        , (AppCompatImageView) bindings[29]
        , (AppCompatImageView) bindings[21]
        , (AppCompatImageView) bindings[42]
        , (AppCompatImageView) bindings[30]
        , (AppCompatImageView) bindings[45]
        , (AppCompatImageView) bindings[31]
        , (FrameLayout) bindings[19]
        , (FrameLayout) bindings[13]
        , (ConstraintLayout) bindings[0]
        , (ScrollView) bindings[24]
        , (ShimmerFrameLayout) bindings[9]
        , (AppCompatTextView) bindings[44]
        , (AppCompatTextView) bindings[16]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[33]
        , (AppCompatTextView) bindings[32]
        , (AppCompatTextView) bindings[49]
        , (AppCompatTextView) bindings[41]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[43]
        , (AppCompatTextView) bindings[34]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[47]
        , (AppCompatTextView) bindings[46]
        , (AppCompatTextView) bindings[39]
        , (AppCompatTextView) bindings[40]
        , (AppCompatTextView) bindings[35]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[37]
        , (AppCompatTextView) bindings[38]
        , (AppCompatTextView) bindings[25]
        , (AppCompatTextView) bindings[15]
        , (FrameLayout) bindings[23]
        , (View) bindings[26]
        , (View) bindings[22]
        , (View) bindings[27]
        , (ShapeableImageView) bindings[18]
        , (View) bindings[36]
        , (View) bindings[28]
        );
    // Clears the tags on all 21 bound views in slots 0 to 20, including the two progress bars
    // below; continueButton's tag is later reused to hold the product type.
    this.continueButton.setTag(null);
    this.freeTrialGroup.setTag(null);
    this.groupPayment.setTag(null);
    this.groupTrialHint.setTag(null);
    this.lockGroup.setTag(null);
    this.playStoreErrorGroup.setTag(null);
    this.imgBackground.setTag(null);
    this.imgCheck.setTag(null);
    this.layoutPurchaseFlow.setTag(null);
    // The progress bars exist only here, not in PurchaseBinding, and only their tint is bound.
    this.progressBarFirst = (ProgressBar) bindings[14];
    this.progressBarFirst.setTag(null);
    this.progressBarSecond = (ProgressBar) bindings[20];
    this.progressBarSecond.setTag(null);
    this.layoutStartFreeTrial.setTag(null);
    this.rootLayout.setTag(null);
    this.shimmerLayout.setTag(null);
    this.tvPrice.setTag(null);
    this.tvTrialBadge.setTag(null);
    this.tvNoFreeTrialTitle.setTag(null);
    this.tvNoneTrialPrice.setTag(null);
    this.tvTrialPeriod.setTag(null);
    this.tvTrialPrice.setTag(null);
    this.viewPlayStoreBackground.setTag(null);
    setRootTag(root);
    // Sets the flags to 2 and requests a rebind, so the first pass applies both the view-state
    // block and the resource block.
    invalidateAll();
  }

  public final ProgressBar progressBarFirst;
  public final ProgressBar progressBarSecond;
  /**
   * Starts at -1 with every bit set; the constructor's invalidateAll replaces it with 2 before any
   * pass runs. Read and written only while holding this object's monitor.
   */
  public long dirtyFlags = -1;

  /**
   * True from construction until executeBindings takes and clears the flags, and true again after
   * any setViewModel or invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Assigning 2 drops any pending 0x1 bit, which loses nothing because the view-state block also
   * runs for 0x2.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  /**
   * Stores the state before marking bit 0x1, so the pass that follows reads the new value. The id
   * sent to notifyPropertyChanged is LayoutSizes.marginLarge, the same id that setVariable
   * accepts.
   */
  public void setViewModel(PurchaseFragmentViewState ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(LayoutSizes.marginLarge);
    super.requestRebind();
  }

  /**
   * Accepts only the id LayoutSizes.marginLarge and returns false for any other, telling the
   * caller this layout has no such variable; a value of the wrong type fails the cast with
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (LayoutSizes.marginLarge == variableId) {
      setViewModel((PurchaseFragmentViewState) variable);
      return true;
    }
    return false;
  }

  /**
   * No observable fields are tracked (the local field count passed up is 0), so a field change
   * never marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Snapshots the flags and clears them under the lock, then works outside it; a setViewModel that
   * races the pass sets its bit again and gets a later pass. Example: after construction the flags
   * are 2, so 2 & 0x3 and 2 & 0x2 are both nonzero and every block runs. After a later
   * setViewModel they are 1, so only the view-state block runs and the resource values stay as
   * first applied.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Reads the field once, so every value in this pass comes from the same view state even if
    // setViewModel replaces it meanwhile.
    PurchaseFragmentViewState viewModel = this.viewModel;
    // These defaults stand when the view state is null. Visibility 0 is View.VISIBLE, so every
    // bound group and view is shown, texts are set to null and imgCheck's alpha is set to 0.
    int ViewModelGetNoFreeTrialVisibility = 0;
    java.lang.String ViewModelGetStarAndTrialTextA = null;
    java.lang.String ViewModelGetProductType = null;
    float ViewModelGetNoFreeTrialAlpha = 0f;
    int ViewModelGetNoFreeTrialLabelVisibility = 0;
    int ViewModelGetErrorVisibility = 0;
    java.lang.String ViewModelGetPurchaseButtonTextA = null;
    int ViewModelGetContentVisibility = 0;
    int ViewModelGetLoadingVisibility = 0;
    java.lang.String ViewModelGetTrialNotificationTextA = null;
    int ViewModelGetProgressVisibility = 0;
    int ViewModelGetTrialHintVisibility = 0;
    int ViewModelGetBillingUnavailableVisibility = 0;
    int ViewModelGetPurchaseFlowVisibility = 0;
    java.lang.String ViewModelGetYearlyPriceTextA = null;
    int ViewModelGetFreeTrialVisibility = 0;
    java.lang.String ViewModelGetFreeTrialInfoTextA = null;

    // The getters that take a Context use the root view's context, so their strings resolve
    // against that view's resources and configuration.
    if ((dirtyFlags & 0x3L) != 0) {



        if (viewModel != null) {
          // read viewModel.getNoFreeTrialVisibility()
          ViewModelGetNoFreeTrialVisibility = viewModel.getNoFreeTrialVisibility();
          // read viewModel.getStarAndTrialText(context)
          ViewModelGetStarAndTrialTextA = viewModel.getStarAndTrialText(getRoot().getContext());
          // read viewModel.getProductType()
          ViewModelGetProductType = viewModel.getProductType();
          // read viewModel.getNoFreeTrialAlpha()
          ViewModelGetNoFreeTrialAlpha = viewModel.getNoFreeTrialAlpha();
          // read viewModel.getNoFreeTrialLabelVisibility()
          ViewModelGetNoFreeTrialLabelVisibility = viewModel.getNoFreeTrialLabelVisibility();
          // read viewModel.getErrorVisibility()
          ViewModelGetErrorVisibility = viewModel.getErrorVisibility();
          // read viewModel.getPurchaseButtonText(context)
          ViewModelGetPurchaseButtonTextA = viewModel.getPurchaseButtonText(getRoot().getContext());
          // read viewModel.getContentVisibility()
          ViewModelGetContentVisibility = viewModel.getContentVisibility();
          // read viewModel.getLoadingVisibility()
          ViewModelGetLoadingVisibility = viewModel.getLoadingVisibility();
          // read viewModel.getTrialNotificationText(context)
          ViewModelGetTrialNotificationTextA = viewModel.getTrialNotificationText(getRoot().getContext());
          // read viewModel.getProgressVisibility()
          ViewModelGetProgressVisibility = viewModel.getProgressVisibility();
          // read viewModel.getTrialHintVisibility()
          ViewModelGetTrialHintVisibility = viewModel.getTrialHintVisibility();
          // read viewModel.getBillingUnavailableVisibility()
          ViewModelGetBillingUnavailableVisibility = viewModel.getBillingUnavailableVisibility();
          // read viewModel.getPurchaseFlowVisibility()
          ViewModelGetPurchaseFlowVisibility = viewModel.getPurchaseFlowVisibility();
          // read viewModel.getYearlyPriceText(context)
          ViewModelGetYearlyPriceTextA = viewModel.getYearlyPriceText(getRoot().getContext());
          // read viewModel.getFreeTrialVisibility()
          ViewModelGetFreeTrialVisibility = viewModel.getFreeTrialVisibility();
          // read viewModel.getFreeTrialInfoText(context)
          ViewModelGetFreeTrialInfoTextA = viewModel.getFreeTrialInfoText(getRoot().getContext());
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The product type string goes into the button's tag, replacing the null the constructor
      // set; the button text is set separately.
      this.continueButton.setTag(ViewModelGetProductType);
      TextBindingAdapter.setText(this.continueButton, ViewModelGetPurchaseButtonTextA);
      this.freeTrialGroup.setVisibility(ViewModelGetFreeTrialVisibility);
      this.groupPayment.setVisibility(ViewModelGetErrorVisibility);
      this.groupTrialHint.setVisibility(ViewModelGetTrialHintVisibility);
      this.lockGroup.setVisibility(ViewModelGetBillingUnavailableVisibility);
      this.playStoreErrorGroup.setVisibility(ViewModelGetContentVisibility);
      this.imgBackground.setVisibility(ViewModelGetNoFreeTrialVisibility);
      this.layoutPurchaseFlow.setVisibility(ViewModelGetProgressVisibility);
      this.layoutStartFreeTrial.setVisibility(ViewModelGetPurchaseFlowVisibility);
      this.shimmerLayout.setVisibility(ViewModelGetLoadingVisibility);
      TextBindingAdapter.setText(this.tvPrice, ViewModelGetFreeTrialInfoTextA);
      this.tvTrialBadge.setVisibility(ViewModelGetNoFreeTrialLabelVisibility);
      TextBindingAdapter.setText(this.tvNoneTrialPrice, ViewModelGetStarAndTrialTextA);
      TextBindingAdapter.setText(this.tvTrialPeriod, ViewModelGetTrialNotificationTextA);
      TextBindingAdapter.setText(this.tvTrialPrice, ViewModelGetYearlyPriceTextA);
      // The alpha is only applied when the API level is at least 11.
      if (getBuildSdkInt() >= 11) {
        this.imgCheck.setAlpha(ViewModelGetNoFreeTrialAlpha);
      }
    }
    // These values do not depend on the view state, so they are recomputed only on a full rebind
    // (bit 0x2) and never after setViewModel alone.
    if ((dirtyFlags & 0x2L) != 0) {

      // Both progress bars get the same white tint, resolved through getColorFromResource against
      // each bar's own resources.
      ProgressTintBindingAdapter.setProgressTint(this.progressBarFirst, getColorFromResource(this.progressBarFirst, R.color.colorWhite));
      ProgressTintBindingAdapter.setProgressTint(this.progressBarSecond, getColorFromResource(this.progressBarSecond, R.color.colorWhite));
      // The title pattern receives the app_name string as its only format argument; String.format
      // ignores the argument if the pattern has no specifier. The result stays fixed until the
      // next full rebind.
      TextBindingAdapter.setText(this.tvNoFreeTrialTitle, java.lang.String.format(this.tvNoFreeTrialTitle.getResources().getString(R.string.billinguilib_no_free_trial_title), this.tvNoFreeTrialTitle.getResources().getString(R.string.app_name)));
      // getDimension returns the dimen converted to pixels for the current display, as a float.
      CornerRadiusBindingAdapter.setCornerRadius(this.viewPlayStoreBackground, this.viewPlayStoreBackground.getResources().getDimension(R.dimen.billinguilib_play_store_bg_corner_radius));
    }
  }
}
