/*
 * Concrete binding for the image poster layout. It locates the views and keeps a bit set of
 * pending changes. On executeBindings it turns the selection and poster state into visibility for
 * the hint view and the action buttons, and gives the loading bar a white tint. Bit 0x1 marks a
 * new selection state, 0x2 a new poster state and 0x4 a full invalidation. Each setter and
 * invalidateAll ends with a rebind request, and executeBindings takes and clears the bits under
 * the object lock before applying them.
 */
package ui.imageposter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewadapters.ProgressTintBindingAdapter;

import com.elvalia.imageposterlib.BR;
import com.elvalia.imageposterlib.R;
import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.SelectionState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public class ImagePosterBindingImpl extends ImagePosterBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots 4 to 10 of the bindings array; slots 0 to 3 are filled by mapBindings
    // from views without these ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imagePosterView, 4);
    sViewsWithIds.put(R.id.onBoardingGestureView, 5);
    sViewsWithIds.put(R.id.rewardedAndPlusView, 6);
    sViewsWithIds.put(R.id.cancelApplyHolder, 7);
    sViewsWithIds.put(R.id.imageViewCancel, 8);
    sViewsWithIds.put(R.id.imageViewApply, 9);
    sViewsWithIds.put(R.id.maskSelectionView, 10);
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before any
   * binding runs.
   */
  public long mDirtyFlags = -1L;
  public final RelativeLayout rootHolder;
  public final ProgressBar loadingBar;

  public ImagePosterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ImagePosterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 7, the view with id cancelApplyHolder, is stored as rootLayout; the layout's own root
    // is slot 0, kept in rootHolder.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[7]
        , (ImagePosterView) bindings[4]
        , (AppCompatImageView) bindings[9]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (ItemSelectionView) bindings[10]
        , (OnboardingGestureView) bindings[5]
        , (RewardedAndPlusView) bindings[6]
        );
    this.selectionHintView.setTag(null);
    this.actionButtonsLayout.setTag(null);
    this.rootHolder = (RelativeLayout) bindings[0];
    this.rootHolder.setTag(null);
    this.loadingBar = (ProgressBar) bindings[3];
    this.loadingBar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies the tint and both visibilities.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for the two variables this layout declares; any other id yields false and
    // is ignored.
    if (BR.selectionState == variableId) {
      setSelectionState((SelectionState) variable);
      return true;
    }
    if (BR.posterState == variableId) {
      setPosterState((ImagePosterSaveViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the field count passed up is 0), so there is no field
    // change to react to.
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
  public void setSelectionState(SelectionState SelectionState) {
    this.mSelectionState = SelectionState;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectionState);
    super.requestRebind();
  }
  @Override
  public void setPosterState(ImagePosterSaveViewState PosterState) {
    this.mPosterState = PosterState;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.posterState);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and clearing under the lock means a setter that runs during binding sets fresh bits
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean posterStateHasResult = false;
    boolean selectionStateIsInSelectionModePosterStateHasResult = false;
    int selectionStateIsInSelectionModePosterStateHasResultSelectionHintViewMAndroidxDatabindingViewDataBindingUNSELECTION = 0;
    int selectionStateIsInSelectionModeAndPosterStateHasResultActionButtonsLayoutAndroidVisibilityVISIBLE = 0;
    boolean selectionStateIsInSelectionMode = false;
    SelectionState selectionState = mSelectionState;
    ImagePosterSaveViewState posterState = mPosterState;

    if ((dirtyFlags & 0x7L) != 0) {



        // A null poster state counts as having no result.
        if (posterState != null) {
          // read posterState.hasResult()
          posterStateHasResult = posterState.getHasResult();
        }
        if ((dirtyFlags & 0x7L) != 0) {
          // Bit 0x20 records that there is no result, and only then is the selection mode read
          // below, matching the short-circuit of the OR.
          if(posterStateHasResult) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }
    }

    if ((dirtyFlags & 0x20L) != 0) {

        if (selectionState != null) {
          // read selectionState.isInSelectionMode()
          selectionStateIsInSelectionMode = selectionState.isInSelectionMode();
        }
    }

    if ((dirtyFlags & 0x7L) != 0) {

      // Example: if hasResult is true, this gives true without reading the selection mode. If
      // hasResult is false and selection mode is false, or both states are null, it gives false,
      // so the hint shows and the action buttons are hidden.
      selectionStateIsInSelectionModePosterStateHasResult = selectionStateIsInSelectionMode || posterStateHasResult;
        if ((dirtyFlags & 0x7L) != 0) {
          if(selectionStateIsInSelectionModePosterStateHasResult) {
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x80L;
          }
        }


        // the hint view and the action buttons are never shown together
        selectionStateIsInSelectionModePosterStateHasResultSelectionHintViewMAndroidxDatabindingViewDataBindingUNSELECTION = ((selectionStateIsInSelectionModePosterStateHasResult) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        selectionStateIsInSelectionModeAndPosterStateHasResultActionButtonsLayoutAndroidVisibilityVISIBLE = ((selectionStateIsInSelectionModePosterStateHasResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Any change to either state, or a full invalidation, updates both visibilities together.
    if ((dirtyFlags & 0x7L) != 0) {

      this.selectionHintView.setVisibility(selectionStateIsInSelectionModePosterStateHasResultSelectionHintViewMAndroidxDatabindingViewDataBindingUNSELECTION);
      this.actionButtonsLayout.setVisibility(selectionStateIsInSelectionModeAndPosterStateHasResultActionButtonsLayoutAndroidVisibilityVISIBLE);
    }
    // The tint depends on no variable, so it is applied only on a full invalidation such as the
    // first pass.
    if ((dirtyFlags & 0x4L) != 0) {

      ProgressTintBindingAdapter.setProgressTint(this.loadingBar, getColorFromResource(this.loadingBar, R.color.colorWhite));
    }
  }
}
