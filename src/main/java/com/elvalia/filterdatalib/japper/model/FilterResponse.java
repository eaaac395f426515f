package com.elvalia.filterdatalib.japper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter catalogue: one list per tab. Filters are colour lookup tables, glitches are drawn
 * with the screen blend, overlays with the multiply blend.
 */
public class FilterResponse {
    /**
     * A tab the catalogue leaves out stays an empty list. The getters hand out these lists, not
     * copies.
     */
    private List<LookUpFilterModel> filterList = new ArrayList<>();
    private List<AdjustFilterModel> adjustList = new ArrayList<>();
    private List<ScreenFilterModel> glitchList = new ArrayList<>();
    private List<MultiplyFilterModel> overlayList = new ArrayList<>();

    public List<LookUpFilterModel> getFilterList() {
        return filterList;
    }

    public List<AdjustFilterModel> getAdjustList() {
        return adjustList;
    }

    public List<ScreenFilterModel> getGlitchList() {
        return glitchList;
    }

    public List<MultiplyFilterModel> getOverlayList() {
        return overlayList;
    }
}
