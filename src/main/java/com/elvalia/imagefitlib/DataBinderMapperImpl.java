/*
 * Lets data binding create this module's bindings. For a single root view, it compares the layout
 * id against two layouts and wraps the view in the matching binding class.
 */
package com.elvalia.imagefitlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.ImageTextureSelectionBinding;
import databinding.ImageFitBinding;

/**
 * Maps this module's data-binding layouts, fragment_image_fit and
 * layout_background_texture_selection, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_image_fit) {
      return new ImageFitBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.layout_background_texture_selection) {
      return new ImageTextureSelectionBinding(bindingComponent, view);
    }
    // Any other layout id gets no binding from this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root layouts get null here, tags map to 0, and ids to no name.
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
