/*
 * Drives the portrait editor's loading layout, crop and mask buttons and toolbar title from four
 * states. Each setter stores its state and raises its own bit through markDirty. executeBindings
 * takes and clears the bits under the lock. The save, crop or selection bit recomputes the loading
 * layout and buttons from all three of those states, and the toolbar bit alone refreshes the
 * title.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.PortraitCropState;
import com.elvalia.portraitlib.PortraitSaveState;
import com.elvalia.portraitlib.PortraitSelectionState;
import com.elvalia.portraitlib.PortraitToolbarTitleViewState;
import com.elvalia.portraitlib.R;
import com.elvalia.portraitlib.view.OnboardingView;
import com.elvalia.portraitlib.view.controls.ImagePortraitEditControlsView;
import com.elvalia.portraitlib.view.overlay.PortraitOverlayView;

/**
 * Binding of fragment_portrait_edit. Dirty bits: 0x1 save, 0x2 crop, 0x4 selection (the loading layout shows while
 * any of them loads; the edit buttons wait for the subject), 0x8 the toolbar title.
 */
public class FragmentPortraitEditBinding extends ViewDataBinding {

  public final ImagePortraitEditControlsView imagePortraitEditControlsView;
  public final PortraitOverlayView overlayView;
  public final OnboardingView onboardingView;
  public final View buttonSave;
  public final View buttonCrop;
  public final View buttonMaskEdit;
  public final View buttonBack;
  public final View layoutMainLoading;
  public final TextView textToolbarTitle;

  private PortraitSaveState mSaveViewState;
  private PortraitCropState mCropViewState;
  private PortraitSelectionState mSelectionViewState;
  private PortraitToolbarTitleViewState mToolbarViewState;
  /**
   * Starts with all bits set. The constructor's invalidateAll reduces this to 0xF, one bit per
   * state.
   */
  private long mDirtyFlags = -1L;

  public FragmentPortraitEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imagePortraitEditControlsView = root.findViewById(R.id.imagePortraitEditControlsView);
    overlayView = root.findViewById(R.id.overlayView);
    onboardingView = root.findViewById(R.id.onboardingView);
    buttonSave = root.findViewById(R.id.buttonSave);
    buttonCrop = root.findViewById(R.id.buttonCrop);
    buttonMaskEdit = root.findViewById(R.id.buttonMaskEdit);
    buttonBack = root.findViewById(R.id.buttonBack);
    layoutMainLoading = root.findViewById(R.id.layoutMainLoading);
    textToolbarTitle = root.findViewById(R.id.textToolbarTitle);
    setRootTag(root);
    invalidateAll();
  }

  public void setSaveViewState(PortraitSaveState state) {
    mSaveViewState = state;
    markDirty(0x1L);
  }

  public void setCropViewState(PortraitCropState state) {
    mCropViewState = state;
    markDirty(0x2L);
  }

  public void setSelectionViewState(PortraitSelectionState state) {
    mSelectionViewState = state;
    markDirty(0x4L);
  }

  public void setToolbarViewState(PortraitToolbarTitleViewState state) {
    mToolbarViewState = state;
    markDirty(0x8L);
  }

  /**
   * Shared by the four setters: it raises the given bit under the lock and then requests a rebind.
   */
  private void markDirty(long flag) {
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids are handled, so the states come only through the typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0xFL;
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
      mDirtyFlags = 0;
    }
    // The mask 0x7 covers save, crop and selection, because the loading layout depends on all
    // three.
    if ((dirtyFlags & 0x7L) != 0) {
      // A missing selection state counts as still segmenting. Example: if selection is done and
      // crop is loading, the loading layout shows but crop and mask edit stay enabled. A null
      // selection disables both, whatever the save and crop states are.
      boolean segmenting = mSelectionViewState == null || mSelectionViewState.isSegmentationLoading();
      boolean loading = segmenting
          || (mSaveViewState != null && mSaveViewState.isLoading())
          || (mCropViewState != null && mCropViewState.isLoading());
      layoutMainLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
      buttonMaskEdit.setEnabled(!segmenting);
      buttonCrop.setEnabled(!segmenting);
    }
    // The title needs a context to resolve, which is taken from the root. A null toolbar state
    // keeps the old text.
    if ((dirtyFlags & 0x8L) != 0 && mToolbarViewState != null) {
      textToolbarTitle.setText(mToolbarViewState.getTitle(getRoot().getContext()));
    }
  }
}
