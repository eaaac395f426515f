/*
 * Holds the views of the filter screen's layout, each found once by id, and the three state
 * objects the fragment hands to it. Only the saving progress state is bound: setting it marks the
 * dirty bit and asks for a rebind, and executeBindings then shows or hides the saving progress
 * bar. The screen state and the tab state are stored and returned as given, and setting them never
 * triggers a rebind.
 */
package com.elvalia.imagefilterlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.FilterScreenState;
import com.elvalia.imagefilterlib.FilterTabViewState;
import com.elvalia.imagefilterlib.ProgressViewState;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.ui.FilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Binding of fragment_image_filter. Dirty bits: 0x1 the saving progress changed (the progress bar
 * shows while it loads); the screen state and the tab state are kept for the fragment to read.
 */
public class FragmentImageFilterBinding extends ViewDataBinding {

  public final TextView imageViewCancel;
  public final TextView imageViewApply;
  public final TextView textViewCompare;
  public final ImageView imageViewCompare;
  public final GPUImageView imageViewFilter;
  public final ImageView imageViewOriginal;
  public final ProgressBar progressBarSaving;
  public final RewardedAndPlusView rewardedAndPlusView;
  public final SeekBar seekBar;
  public final FilterControllerView filterControllerView;

  private FilterScreenState mFilterScreenState;
  private ProgressViewState mProgressViewState;
  private FilterTabViewState mFilterTabViewState;
  /**
   * -1 sets every bit until the constructor's invalidateAll narrows it to 0x1, the only bit that
   * executeBindings reads.
   */
  private long mDirtyFlags = -1L;

  public FragmentImageFilterBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0);
    imageViewCancel = root.findViewById(R.id.imageViewCancel);
    imageViewApply = root.findViewById(R.id.imageViewApply);
    textViewCompare = root.findViewById(R.id.textViewCompare);
    imageViewCompare = root.findViewById(R.id.imageViewCompare);
    imageViewFilter = root.findViewById(R.id.imageViewFilter);
    imageViewOriginal = root.findViewById(R.id.imageViewOriginal);
    progressBarSaving = root.findViewById(R.id.progressBarSaving);
    rewardedAndPlusView = root.findViewById(R.id.rewardedAndPlusView);
    seekBar = root.findViewById(R.id.seekBar);
    filterControllerView = root.findViewById(R.id.filterControllerView);
    // setRootTag ties this binding to the root view so it can be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  public FilterScreenState getFilterScreenState() {
    return mFilterScreenState;
  }

  public void setFilterScreenState(FilterScreenState filterScreenState) {
    mFilterScreenState = filterScreenState;
  }

  public ProgressViewState getProgressViewState() {
    return mProgressViewState;
  }

  public void setProgressViewState(ProgressViewState progressViewState) {
    mProgressViewState = progressViewState;
    // The flags change under the binding's lock because executeBindings reads and clears them
    // under the same lock.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public FilterTabViewState getFilterTabViewState() {
    return mFilterTabViewState;
  }

  public void setFilterTabViewState(FilterTabViewState filterTabViewState) {
    mFilterTabViewState = filterTabViewState;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, so the fragment sets values only through the typed setters.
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
      // Takes and clears the flags in one locked step, so a change made during binding sets a
      // fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProgressViewState progress = mProgressViewState;
    if ((dirtyFlags & 0x1L) != 0) {
      // A null progress state hides the bar, as does any resource that is not loading.
      progressBarSaving.setVisibility(progress == null ? View.GONE : progress.getVisibility());
    }
  }
}
