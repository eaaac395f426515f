/*
 * Answers the data-binding runtime's lookups for this module. Only a single root view of
 * fragment_sketch_edit gets a binding, built directly from that view. Root arrays, other layout
 * ids, tags and variable ids all come back empty, as null or 0.
 */
package com.elvalia.imagesketchlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.databinding.FragmentSketchEditBinding;

/**
 * Maps this module's data-binding layout, fragment_sketch_edit, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_sketch_edit) {
      return new FragmentSketchEditBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for no known layout, whatever the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
