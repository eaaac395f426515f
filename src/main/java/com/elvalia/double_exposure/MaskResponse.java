/*
 * Holds mask and category lists built from a JSON string and filters the masks by category id.
 */
package com.elvalia.double_exposure;

import e.f.e.d_2;
import e.f.e.q.c_2;

import java.util.ArrayList;
import java.util.List;

public class MaskResponse {

    @c_2("masks")
    public List<Mask> masks = new ArrayList<>();

    @c_2("categories")
    public List<Category> categories = new ArrayList<>();

    public static MaskResponse parseJSON(String jsonObj) {
        return new d_2().b().l(jsonObj, MaskResponse.class);
    }

    public List<Mask> getAllMasks() {
        return masks;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Returns a new list, which is empty when masks is null or empty or nothing matches. Null
     * entries and masks without a category id are skipped, and by the equals contract a null
     * categoryId matches nothing.
     */
    public List<Mask> getMasksByCategoryId(String categoryId) {
        List<Mask> categorisedMasks = new ArrayList<>();

        if (masks != null && !masks.isEmpty()) {
            for (Mask mask : masks) {
                if (mask != null && mask.getCategoryId() != null && mask.getCategoryId().equals(categoryId))
                    categorisedMasks.add(mask);
            }
        }

        return categorisedMasks;
    }
}
