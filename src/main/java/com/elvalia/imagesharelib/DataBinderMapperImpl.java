/*
 * Maps the share screen layout to its binding. The layout id is first turned into an internal
 * number through a sparse lookup. The view's tag must then name that layout before
 * FragmentImageShareBindingImpl is made. getLayoutId maps the tag back to the layout, and
 * collectDependencies adds the base adapters mapper so its bindings are found as well.
 */
package com.elvalia.imagesharelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.databinding.FragmentImageShareBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper for this module: the share screen layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTIMAGESHARE = 1;

  /**
   * SparseIntArray.get gives 0 for a missing key, so an unknown layout never matches
   * LAYOUT_FRAGMENTIMAGESHARE.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_share, LAYOUT_FRAGMENTIMAGESHARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_FRAGMENTIMAGESHARE) {
      final Object tag = view.getTag();
      // A view of this layout without a tag can't be bound, so the call fails at once instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/fragment_image_share_0".equals(tag)) {
        return new FragmentImageShareBindingImpl(component, view);
      }
      // A tag that names some other layout fails the same way.
      throw new IllegalArgumentException("The tag for fragment_image_share is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag gives 0, meaning no layout is known for it.
    return "layout/fragment_image_share_0".equals(tag) ? R.layout.fragment_image_share : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Without this, bindings from the base adapters library would not be found through this
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
