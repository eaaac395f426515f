/*
 * Tells the data-binding runtime which binding class to create for a layout id. Only the text
 * editor layout gets a binding; view arrays, tags and BR ids all yield null or 0.
 */
package com.elvalia.texteditorlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.TextEditorBinding;

/**
 * Maps this module's data-binding layout, fragment_main_text_editor, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_main_text_editor) {
      // The binding is built from the root view alone, with the given component.
      return new TextEditorBinding(bindingComponent, view);
    }
    // A null result means this mapper has no binding for the layout id.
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
