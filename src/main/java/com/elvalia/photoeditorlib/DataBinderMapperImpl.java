/*
 * Data binding mapper for a module with no bound layouts. idMap is empty, so each lookup here
 * finds nothing and returns 0 or null. Its one contribution is a dependency on the base adapters
 * mapper, reported by collectDependencies.
 */
package com.elvalia.photoeditorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created empty with capacity zero; SparseIntArray.get returns 0 for a missing key, so while
     * the map stays empty the positive checks below never pass.
     */
    public static final SparseIntArray idMap = new SparseIntArray(0);

    @Override
    public int getLayoutId(String tag) {
        // No layout of this module has a binding, so no tag maps to a layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A tag is demanded only for a layout id with a positive value in idMap; with the map as
        // created, this method returns null without touching the view.
        if (idMap.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty input returns before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (idMap.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
