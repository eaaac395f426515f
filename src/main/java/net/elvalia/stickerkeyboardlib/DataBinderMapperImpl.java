/*
 * Data binding asks this mapper for a binding object when a layout is inflated or bound. The
 * single-view lookup compares the layout id with two known layouts and builds the matching binding
 * around the root view.
 */
package net.elvalia.stickerkeyboardlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.FragmentStickerKeyboardBinding;
import bindings.ViewKeyboardTabItemBinding;
import resources.R;

/**
 * Maps this module's data-binding layouts, fragment_sticker_keyboard and view_keyboard_tab_item, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_sticker_keyboard) {
      return new FragmentStickerKeyboardBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.view_keyboard_tab_item) {
      return new ViewKeyboardTabItemBinding(bindingComponent, view);
    }
    // Any other layout id yields null, so callers get no binding for layouts outside these two.
    return null;
  }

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
