/*
 * Binds three state objects to view visibility. Each setter stores its value, sets its dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * updates only the views whose inputs changed. The progress bar depends on both the tool state and
 * the result state.
 */
package com.elvalia.imagesketchlib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.BitmapResultState;
import com.elvalia.imagesketchlib.R;
import com.elvalia.imagesketchlib.SaveEvent;
import com.elvalia.imagesketchlib.SketchToolState;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchmode.SketchModeLayout;
import com.elvalia.imagesketchlib.sketchview.SketchView;

/**
 * Binding of fragment_sketch_edit. Dirty bits: 0x1 the tool state (the progress shows while the
 * sketch is made), 0x2 the edit panel's loading event (the mode row and save wait while it is open),
 * 0x4 the result being made (the progress shows).
 */
public class FragmentSketchEditBinding extends ViewDataBinding {

  public final SketchView sketchView;
  public final SketchEditView sketchEditView;
  public final SketchModeLayout sketchModeLayout;
  public final View btnBack;
  public final View btnSave;
  public final View progressBar;

  private SketchToolState mSketchToolState;
  private SaveEvent mIsLoading;
  private BitmapResultState mPreviewBitmapState;
  /**
   * All bits are set at first, so hasPendingBindings is true until the constructor's invalidateAll
   * sets it to 0x7, every bit.
   */
  private long mDirtyFlags = -1L;

  public FragmentSketchEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    sketchView = root.findViewById(R.id.sketchView);
    sketchEditView = root.findViewById(R.id.sketchEditView);
    sketchModeLayout = root.findViewById(R.id.sketchModeLayout);
    btnBack = root.findViewById(R.id.btnBack);
    btnSave = root.findViewById(R.id.btnSave);
    progressBar = root.findViewById(R.id.sketchProgressBar);
    setRootTag(root);
    invalidateAll();
  }

  public void setSketchToolState(SketchToolState sketchToolState) {
    mSketchToolState = sketchToolState;
    markDirty(0x1L);
  }

  public void setIsLoading(SaveEvent isLoading) {
    mIsLoading = isLoading;
    markDirty(0x2L);
  }

  public void setPreviewBitmapState(BitmapResultState previewBitmapState) {
    mPreviewBitmapState = previewBitmapState;
    markDirty(0x4L);
  }

  /**
   * Bits are ORed under the lock, so several setter calls before the next rebind each keep their
   * bit.
   */
  private void markDirty(long flag) {
    synchronized (this) {
      mDirtyFlags |= flag;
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
      // Copying and clearing under the lock means a setter that runs during binding leaves a fresh
      // bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 covers bits 0x1 and 0x4. A change to either state recomputes the bar from both, e.g. an
    // idle tool with a result still loading keeps the bar visible.
    if ((dirtyFlags & 0x5L) != 0) {
      boolean busy = (mSketchToolState != null && mSketchToolState.isLoading())
          || (mPreviewBitmapState != null && mPreviewBitmapState.isLoading());
      progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // A null event counts as closed. An open panel removes the mode row from the layout but
      // keeps the save button's space (INVISIBLE).
      boolean panelOpen = mIsLoading != null && mIsLoading.isLoading();
      sketchModeLayout.setVisibility(panelOpen ? View.GONE : View.VISIBLE);
      btnSave.setVisibility(panelOpen ? View.INVISIBLE : View.VISIBLE);
    }
  }
}
