/*
 * Returns the generated binding for each of this module's two data-binding layouts, matched by
 * layout id, and null or 0 for every other lookup.
 */
package com.elvalia.imagefilterlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.databinding.FragmentImageFilterBinding;
import com.elvalia.imagefilterlib.databinding.ViewSeekbarTopIndicatorBinding;

/**
 * Maps this module's data-binding layouts, fragment_image_filter and view_seekbar_top_indicator, to
 * their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_image_filter) {
      return new FragmentImageFilterBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.view_seekbar_top_indicator) {
      return new ViewSeekbarTopIndicatorBinding(bindingComponent, view);
    }
    // Any other layout id gets no binding from this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout is bound over several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags are not resolved to layout ids; 0 is returned for any tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding ids are given names.
    return null;
  }
}
