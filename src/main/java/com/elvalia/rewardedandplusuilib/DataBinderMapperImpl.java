/*
 * Returns the binding for view_rewarded_and_plus and returns null for every other layout.
 * collectDependencies adds the library's base-adapters mapper so that mapper is consulted as well.
 */
package com.elvalia.rewardedandplusuilib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ViewRewardedAndPlusBindingImpl;
import resources.R;

/**
 * Binding mapper for this module: the rewarded-or-pro panel.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.view_rewarded_and_plus) {
      // The root's tag must be the layout tag with the suffix _0. Any other tag for this layout
      // throws an exception rather than returning null.
      if ("layout/view_rewarded_and_plus_0".equals(view.getTag())) {
        return new ViewRewardedAndPlusBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for view_rewarded_and_plus is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup: only that exact tag maps back to the layout id; anything else gives 0.
    return "layout/view_rewarded_and_plus_0".equals(tag) ? R.layout.view_rewarded_and_plus : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
