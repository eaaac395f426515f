/*
 * Turns a layout id into its binding. Only a single root view of fragment_segmentation_edit or
 * view_segmentation_controller gets one. Any other layout, a root made of several views, a tag
 * lookup or a BR id name gets null or 0.
 */
package com.elvalia.segmentationuilib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.FragmentSegmentationEditBinding;
import databinding.ViewSegmentationControllerBinding;

/** Maps this module's data-binding layouts to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Checks the id against each of the two layouts in turn and builds the matching binding around
   * the given root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_segmentation_edit) {
      return new FragmentSegmentationEditBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.view_segmentation_controller) {
      return new ViewSegmentationControllerBinding(bindingComponent, view);
    }
    // Null means this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag maps to 0, meaning no layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
