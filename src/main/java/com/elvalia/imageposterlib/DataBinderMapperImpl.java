/*
 * Picks the data binding for a view from its layout id, for the poster screen, the poster list and
 * a poster item. Only that single-view lookup gives results; the lookups by several views, by tag
 * and by variable id give null or 0.
 */
package com.elvalia.imageposterlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.imageposter.binding.ImagePosterBindingImpl;
import ui.imageposter.binding.PosterItemBindingImpl;
import ui.imageposter.binding.PosterListBindingImpl;

/** Maps this module's data-binding layouts (the screen, the poster list and its item) to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The layout id alone picks the binding; the view's tag is not checked here.
    if (layoutId == R.layout.fragment_image_poster) {
      return new ImagePosterBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.item_poster_image) {
      return new PosterItemBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.layout_poster_list) {
      return new PosterListBindingImpl(bindingComponent, view);
    }
    // Any layout other than these three gets null, so no binding is made for it here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for "no layout", whatever tag is passed.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
