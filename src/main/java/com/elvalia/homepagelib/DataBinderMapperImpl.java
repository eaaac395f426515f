/*
 * Data-binding mapper that knows one layout: a single root view from view_home_page gets a
 * ViewHomePageBinding, and every other lookup returns null or 0.
 */
package com.elvalia.homepagelib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ViewHomePageBinding;

/**
 * Maps this module's data-binding layout, view_home_page, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.view_home_page) {
      return new ViewHomePageBinding(bindingComponent, view);
    }
    return null;
  }

  /**
   * No layout is bound from several root views; this returns null for all of them.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No layout is found by tag: every tag gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
