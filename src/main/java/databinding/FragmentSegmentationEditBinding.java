/*
 * Shows the segmentation editor's loading layout and enables its adjustment panel from one
 * LoadingState. setLoading stores it, raises bit 0x1 and requests a rebind. executeBindings
 * consumes the bit and recomputes both views from the current state.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.elvalia.segmentationuilib.R;
import com.elvalia.segmentationuilib.SegmentationView;
import com.elvalia.segmentationuilib.LoadingState;
import com.elvalia.segmentationuilib.util.onboarding.OnBoardView;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;

/** Binding of fragment_segmentation_edit. Dirty bit 0x1: loading (the progress shows and the panels wait while it loads). */
public class FragmentSegmentationEditBinding extends ViewDataBinding {

  public final SegmentationView segmentationView;
  public final SegmentationControllerView adjustmentContainer;
  public final RewardedAndPlusView rewardedView;
  public final OnBoardView onBoardView;
  public final View layoutLoading;

  private LoadingState mLoading;
  /**
   * Starts with all bits set. invalidateAll in the constructor narrows this to 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentSegmentationEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    segmentationView = root.findViewById(R.id.segmentationView);
    adjustmentContainer = root.findViewById(R.id.adjustmentContainer);
    rewardedView = root.findViewById(R.id.rewardedView);
    onBoardView = root.findViewById(R.id.onBoardView);
    layoutLoading = root.findViewById(R.id.layoutLoading);
    setRootTag(root);
    invalidateAll();
  }

  public void setLoading(LoadingState loading) {
    mLoading = loading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable declines every id, so the loading state arrives only through setLoading.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Because the bit is cleared before the state is read, a setLoading during this pass raises
      // the bit again and triggers another pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // LoadingState() (no subject yet) and isLoading both show the progress; the panels work once the subject is found
      boolean waiting = mLoading == null || !mLoading.getShouldGoBack() || mLoading.isLoading();
      layoutLoading.setVisibility(waiting ? View.VISIBLE : View.GONE);
      adjustmentContainer.setEnabled(!waiting);
    }
  }
}
