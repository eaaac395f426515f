/*
 * Resolves a layout resource id to the data-binding class for this package's three layouts, and
 * lists the mappers of other packages to consult too. getDataBinder maps the id to a small index
 * through layoutIdToIndex, checks the root view's tag against the expected layout tag, and builds
 * the matching binding; ids not in the table yield null.
 */
package com.elvalia.doubleexposurelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.FragmentDoubleExposureBinding;
import databinding.ItemMaskImageBinding;
import databinding.LayoutMaskSelectionBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the index of their generated binding
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(3);

  static {
    layoutIdToIndex.put(R.layout.fragment_double_exposure, 1);
    layoutIdToIndex.put(R.layout.item_mask_image, 2);
    layoutIdToIndex.put(R.layout.layout_mask_selection, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of modules not built yet (aspectratiorecyclerviewlib, croprectlib, dialogslib)
    // join this list as they are built.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for ids not in the table, so a layout from another package
    // skips the branch and reaches the null return.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be matched to a layout variant, so it is rejected before
      // the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Tag equality fixes the exact layout variant; a view under this id carrying any other
          // tag throws below.
          if ("layout/fragment_double_exposure_0".equals(tag)) {
            return new FragmentDoubleExposureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_double_exposure is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/item_mask_image_0".equals(tag)) {
            return new ItemMaskImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mask_image is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_mask_selection_0".equals(tag)) {
            return new LayoutMaskSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_mask_selection is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for an id in the table this either throws or ends at
      // the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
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
