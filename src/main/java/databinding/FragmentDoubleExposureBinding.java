/*
 * Drives the double exposure screen's progress bar and its crop, mask edit and pro buttons from
 * two inherited view states, segmentation and save. Each setter stores its state, raises the
 * single dirty bit and asks for a rebind. executeBindings then clears the bit and recomputes the
 * four views from both states at once. mapBindings pulls the nine views out of the layout using
 * the id-to-index table, and they are handed to the superclass constructor in that index order.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.elvalia.doubleexposurelib.R;
import com.elvalia.doubleexposurelib.databinding.FragmentSyvaVexBinding;
import com.elvalia.doubleexposurelib.onboarding.OnBoardView;
import com.elvalia.doubleexposurelib.ui.MaskSelectionView;
import com.elvalia.doubleexposurelib.ui.SegmentationLoadingViewState;
import com.elvalia.doubleexposurelib.ui.SyvaVexSaveViewState;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

/**
 * fragment_double_exposure's binding: the progress shows while the segmentation runs or a save is
 * under way; the crop and mask edit buttons wait for the segmentation.
 */
public class FragmentDoubleExposureBinding extends FragmentSyvaVexBinding {

  /**
   * Maps each layout id to its slot in the bindings array. Slot 0 is the root, so the indices run
   * from 1 to 9 and the array size is 10.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.syvaVexView, 1);
    sViewsWithIds.put(R.id.maskSelectionView, 2);
    sViewsWithIds.put(R.id.onBoardView, 3);
    sViewsWithIds.put(R.id.closeButton, 4);
    sViewsWithIds.put(R.id.cropButton, 5);
    sViewsWithIds.put(R.id.maskEditButton, 6);
    sViewsWithIds.put(R.id.proButton, 7);
    sViewsWithIds.put(R.id.loadingView, 8);
    sViewsWithIds.put(R.id.rewardedAndPlusView, 9);
  }

  /**
   * Starts with all bits set, so a binding is pending until invalidateAll narrows it to the one
   * bit used.
   */
  private long mDirtyFlags = -1L;

  public FragmentDoubleExposureBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentDoubleExposureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (SyvaVexView) bindings[1], (MaskSelectionView) bindings[2],
        (OnBoardView) bindings[3], (View) bindings[4], (View) bindings[5], (View) bindings[6],
        (View) bindings[7], (ProgressBar) bindings[8], (RewardedAndPlusView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSegmentationViewState(SegmentationLoadingViewState segmentationViewState) {
    mSegmentationViewState = segmentationViewState;
    synchronized (this) {
      // Both setters share bit 0x1, so a change to either state reruns the whole binding.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setSaveViewState(SyvaVexSaveViewState saveViewState) {
    mSaveViewState = saveViewState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0) return;
      mDirtyFlags = 0;
    }
    // A missing segmentation state counts as still segmenting. Example: if segmentation is done
    // and the save's result resource is loading, the progress shows, the crop and mask buttons are
    // enabled and the pro button is disabled.
    boolean segmenting = mSegmentationViewState == null || mSegmentationViewState.isLoading();
    boolean saving = mSaveViewState != null && mSaveViewState.getResultResource() != null
        && mSaveViewState.getResultResource().isLoading();
    loadingView.setVisibility(segmenting || saving ? View.VISIBLE : View.GONE);
    cropButton.setEnabled(!segmenting);
    maskEditButton.setEnabled(!segmenting);
    proButton.setEnabled(!saving);
  }
}
