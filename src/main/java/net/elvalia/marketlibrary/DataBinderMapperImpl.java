/*
 * Compares the layout id with each layout of this module in turn and wraps the given root view in
 * the matching binding class. The remaining lookups give empty answers.
 */
package net.elvalia.marketlibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.FragmentMarketDetailBinding;
import databinding.ItemStickerBinding;
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding;

/**
 * Maps this module's data-binding layouts, fragment_market, fragment_market_detail and item_sticker, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_market) {
      return new FragmentMarketBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_market_detail) {
      return new FragmentMarketDetailBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.item_sticker) {
      return new ItemStickerBinding(bindingComponent, view);
    }
    // Any other layout id gives null, so this mapper offers no binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts with several root views are not mapped here, for any id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is returned for every tag, meaning no layout is found.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding ids are named here; every id gives null.
    return null;
  }
}
