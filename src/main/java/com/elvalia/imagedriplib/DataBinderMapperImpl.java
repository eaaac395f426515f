/*
 * Resolves a layout id to its binding class for the drip module. The colour selection and drip
 * edit layouts each get a new binding over the given view; every other lookup answers null or 0.
 */
package com.elvalia.imagedriplib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.databinding.FragmentDripEditBinding;

import databinding.ColorSelectionBinding;

/** Maps the drip module's data-binding layouts to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.layout_color_selection) {
      return new ColorSelectionBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_drip_edit) {
      return new FragmentDripEditBinding(bindingComponent, view);
    }
    return null;
  }

  /**
   * Layouts with several root views are not mapped here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
