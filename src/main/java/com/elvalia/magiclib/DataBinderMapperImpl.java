package com.elvalia.magiclib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ItemMagicBinding;
import databinding.ItemNoneBinding;

/**
 * Binding mapper for this module: the two items of the magic list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root tag check keeps a view from another layout from being bound with one of these
    // bindings, even when the layout id matches.
    if (layoutId == R.layout.item_magic && "layout/item_magic_0".equals(view.getTag())) {
      return new ItemMagicBinding(component, view);
    }
    if (layoutId == R.layout.item_none && "layout/item_none_0".equals(view.getTag())) {
      return new ItemNoneBinding(component, view);
    }
    // null tells data binding that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from several root views, so this lookup finds nothing.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/item_magic_0".equals(tag)) return R.layout.item_magic;
    if ("layout/item_none_0".equals(tag)) return R.layout.item_none;
    // 0 means that no layout of this module carries the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the base-adapters mapper lets its bindings be found through this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
