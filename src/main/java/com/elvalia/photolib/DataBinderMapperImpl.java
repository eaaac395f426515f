/*
 * Provides the data-binding mapper for this module. It owns no binding classes of its own, so
 * every lookup method returns null or zero. Its main job is to give the data binding library the
 * mapper of each other module, which the library then asks in turn. Both getDataBinder variants
 * first look the layout up in layoutIdMap. They throw only when a mapped layout reaches them with
 * an untagged view.
 */
package com.elvalia.photolib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A module's mapper is added here when the module joins the build.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(34);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.doubleexposurelib.DataBinderMapperImpl());
    result.add(new com.elvalia.duotonelib.DataBinderMapperImpl());
    result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new com.elvalia.homepagelib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagedriplib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefitlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefxlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagemirrorlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imageposterlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesketchlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagestickerlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagetransformlib.DataBinderMapperImpl());
    result.add(new com.elvalia.magiclib.DataBinderMapperImpl());
    result.add(new com.elvalia.magiclib.magiclibdata.DataBinderMapperImpl());
    result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
    result.add(new com.elvalia.photoeditorlib.DataBinderMapperImpl());
    result.add(new com.elvalia.popartlib.DataBinderMapperImpl());
    result.add(new com.elvalia.portraitlib.DataBinderMapperImpl());
    result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
    result.add(new com.elvalia.segmentationuilib.DataBinderMapperImpl());
    result.add(new com.elvalia.texteditorlib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so an unknown id such as 42 gives 0. The tag
    // check is then skipped and null is returned.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout must come from an inflated binding layout, and such a view carries a tag,
      // so a null tag is rejected instead of ignored.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array has no root view to check, so null is returned before views[0] could
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // For merged roots only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No layout of this module has a binding, so no tag maps to a layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module declares no binding variables, so every id converts to null.
    return null;
  }

  /**
   * It is created empty, and the code here puts nothing into it, so each lookup above returns 0.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(0);
}
