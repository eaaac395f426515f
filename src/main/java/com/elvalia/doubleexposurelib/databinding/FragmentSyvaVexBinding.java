/*
 * Holds the double exposure layout's views and two bound variables, the segmentation and save view
 * states. A concrete subclass implements the setters that store these variables.
 */
package com.elvalia.doubleexposurelib.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.doubleexposurelib.onboarding.OnBoardView;
import com.elvalia.doubleexposurelib.ui.MaskSelectionView;
import com.elvalia.doubleexposurelib.ui.SegmentationLoadingViewState;
import com.elvalia.doubleexposurelib.ui.SyvaVexSaveViewState;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

/**
 * Binding base of fragment_double_exposure: the blend view, the mask strip, the top buttons, the
 * progress that the segmentation and save states show, the rewarded/pro panel.
 */
public abstract class FragmentSyvaVexBinding extends ViewDataBinding {
  /**
   * Stays null until setSegmentationViewState is called.
   */
  public SegmentationLoadingViewState mSegmentationViewState;
  /**
   * Stays null until setSaveViewState is called.
   */
  public SyvaVexSaveViewState mSaveViewState;
  public final SyvaVexView syvaVexView;
  public final MaskSelectionView maskSelectionView;
  public final OnBoardView onBoardView;
  public final View closeButton;
  public final View cropButton;
  public final View maskEditButton;
  public final View proButton;
  public final ProgressBar loadingView;
  public final RewardedAndPlusView rewardedAndPlusView;

  /**
   * Each view reference is assigned once here and never changes; localFieldCount goes to
   * ViewDataBinding, which tracks that many observable fields.
   */
  protected FragmentSyvaVexBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      SyvaVexView syvaVexView, MaskSelectionView maskSelectionView, OnBoardView onBoardView,
      View closeButton, View cropButton, View maskEditButton, View proButton, ProgressBar loadingView,
      RewardedAndPlusView rewardedAndPlusView) {
    super(bindingComponent, root, localFieldCount);
    this.syvaVexView = syvaVexView;
    this.maskSelectionView = maskSelectionView;
    this.onBoardView = onBoardView;
    this.closeButton = closeButton;
    this.cropButton = cropButton;
    this.maskEditButton = maskEditButton;
    this.proButton = proButton;
    this.loadingView = loadingView;
    this.rewardedAndPlusView = rewardedAndPlusView;
  }

  /**
   * Implemented by the layout's concrete binding; the save state has its own setter below.
   */
  public abstract void setSegmentationViewState(SegmentationLoadingViewState segmentationViewState);

  public abstract void setSaveViewState(SyvaVexSaveViewState saveViewState);
}
