/*
 * Supplies no bindings of its own and names the base adapters mapper as its only dependency.
 */
package com.elvalia.android_core;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper of this module, which has no layouts: it makes no binding and defers to base adapters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Returns null for every layout id, since none belong to this module.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 for any tag means no layout of this module matches it.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No variable names are known here, so every id maps to null.
        return null;
    }
}
