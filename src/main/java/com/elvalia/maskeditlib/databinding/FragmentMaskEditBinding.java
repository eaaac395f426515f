/*
 * Binds three screen states onto the mask editor's views. Each setter stores its state, marks its
 * dirty bit and asks for a rebind. executeBindings later takes and clears the bits under the lock
 * and updates only the views of the states that changed, so several setter calls before one pass
 * cost one pass. No variable is set by id: the states arrive only through the typed setters.
 */
package com.elvalia.maskeditlib.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.maskeditlib.R;
import com.elvalia.maskeditlib.ui.HistoryState;
import com.elvalia.maskeditlib.ui.BrushState;
import com.elvalia.maskeditlib.ui.SaveViewState;
import com.elvalia.maskeditlib.ui.view.MaskEditView;

/**
 * Binding of fragment_mask_edit. Dirty bits: 0x1 the save state (progress shown, apply off while saving), 0x2 the
 * brush (its button selected), 0x4 the history (undo/redo on while there is a stroke for them).
 */
public class FragmentMaskEditBinding extends ViewDataBinding {

  public final MaskEditView maskEditView;
  public final SeekBar brushSeekBar;
  public final View closePreviewImageView;
  public final View undoImageView;
  public final View redoImageView;
  public final View clearImageView;
  public final View redrawImageView;
  public final View saveImageView;
  public final View saveProgressBar;

  private SaveViewState mSaveStatus;
  private BrushState mBrushState;
  private HistoryState mHistoryState;
  /**
   * Replaced by 0x7 in the constructor through invalidateAll, so the first pass binds all three
   * groups, each from a null state.
   */
  private long mDirtyFlags = -1L;

  public FragmentMaskEditBinding(DataBindingComponent bindingComponent, View root) {
    // No observable fields are tracked, hence the count 0 and onFieldChange answering false.
    super(bindingComponent, root, 0);
    maskEditView = root.findViewById(R.id.maskEditView);
    brushSeekBar = root.findViewById(R.id.brushSeekBar);
    closePreviewImageView = root.findViewById(R.id.closePreviewImageView);
    undoImageView = root.findViewById(R.id.undoImageView);
    redoImageView = root.findViewById(R.id.redoImageView);
    clearImageView = root.findViewById(R.id.clearImageView);
    redrawImageView = root.findViewById(R.id.redrawImageView);
    saveImageView = root.findViewById(R.id.saveImageView);
    saveProgressBar = root.findViewById(R.id.saveProgressBar);
    setRootTag(root);
    invalidateAll();
  }

  public SaveViewState getSaveStatus() {
    return mSaveStatus;
  }

  public void setSaveStatus(SaveViewState saveStatus) {
    mSaveStatus = saveStatus;
    // The bit is set under the same lock executeBindings uses to read and clear the flags, so a
    // bit set while a pass runs is kept for the next one.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public BrushState getBrushState() {
    return mBrushState;
  }

  public void setBrushState(BrushState brushState) {
    mBrushState = brushState;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public HistoryState getHistoryState() {
    return mHistoryState;
  }

  public void setHistoryState(HistoryState historyState) {
    mHistoryState = historyState;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x7L;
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
      // The flags are read and cleared together; the view updates run outside the lock.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // A null state counts as idle: the progress is hidden and apply is enabled.
      boolean saving = mSaveStatus != null && mSaveStatus.isSaving();
      saveProgressBar.setVisibility(saving ? View.VISIBLE : View.GONE);
      saveImageView.setEnabled(!saving);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // BrushState(PAINT), for example, leaves clear unselected and selects redraw; a null state
      // selects neither.
      clearImageView.setSelected(mBrushState != null && mBrushState.isClearSelected());
      redrawImageView.setSelected(mBrushState != null && mBrushState.isPaintSelected());
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // HistoryState(2, 0) turns undo on and redo off; a null state turns both off.
      undoImageView.setEnabled(mHistoryState != null && mHistoryState.canUndo());
      redoImageView.setEnabled(mHistoryState != null && mHistoryState.canRedo());
    }
  }
}
