/*
 * Holds the drip edit screen's views, each found by id once in the constructor, and two state
 * objects that drive the loading layout and the mask edit button. Each typed setter stores its
 * state, sets its dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and recomputes both views from the current states.
 */
package com.elvalia.imagedriplib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.ProcessingState;
import com.elvalia.imagedriplib.R;
import com.elvalia.imagedriplib.SegmentationLoadingState;
import com.elvalia.imagedriplib.view.OnBoardingView;
import com.elvalia.imagedriplib.view.editor.DripEditorView;
import com.elvalia.imagedriplib.view.overlay.DripOverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

/**
 * Binding of fragment_drip_edit. Dirty bits: 0x1 processing (saving), 0x2 segmentation (the loading layout shows
 * while either loads; mask edit waits for the subject).
 */
public class FragmentDripEditBinding extends ViewDataBinding {

  public final DripEditorView editorView;
  public final DripOverlayView overlayView;
  public final OnBoardingView onBoardingView;
  public final RewardedAndPlusView rewardedAndPlusView;
  public final View saveButton;
  public final View cancelButton;
  public final View maskEditButton;
  public final View layoutMainLoading;

  private ProcessingState mProcessingState;
  private SegmentationLoadingState mSegmentationLoadingState;
  /**
   * Starts with every bit set, so the first executeBindings runs. The constructor's invalidateAll
   * then narrows it to the two bits in use.
   */
  private long mDirtyFlags = -1L;

  public FragmentDripEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    editorView = root.findViewById(R.id.editorView);
    overlayView = root.findViewById(R.id.overlayView);
    onBoardingView = root.findViewById(R.id.onBoardingView);
    rewardedAndPlusView = root.findViewById(R.id.rewardedAndPlusView);
    saveButton = root.findViewById(R.id.saveButton);
    cancelButton = root.findViewById(R.id.cancelButton);
    maskEditButton = root.findViewById(R.id.maskEditButton);
    layoutMainLoading = root.findViewById(R.id.layoutMainLoading);
    setRootTag(root);
    invalidateAll();
  }

  public void setProcessingState(ProcessingState state) {
    mProcessingState = state;
    markDirty(0x1L);
  }

  public void setSegmentationLoadingState(SegmentationLoadingState state) {
    mSegmentationLoadingState = state;
    markDirty(0x2L);
  }

  private void markDirty(long flag) {
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any variable id, so state reaches this binding only through the two typed
    // setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x3L;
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
    // Reading and clearing under the lock means a setter running meanwhile sets its bit for the
    // next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A missing segmentation state counts as still loading. With segmentation Success and no
      // processing state, the layout is gone and mask edit is enabled. With segmentation null, the
      // layout shows and mask edit is disabled, whatever processing says.
      boolean segmenting = mSegmentationLoadingState == null || mSegmentationLoadingState.isLoading();
      boolean loading = segmenting || (mProcessingState != null && mProcessingState.isLoading());
      layoutMainLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
      maskEditButton.setEnabled(!segmenting);
    }
  }
}
