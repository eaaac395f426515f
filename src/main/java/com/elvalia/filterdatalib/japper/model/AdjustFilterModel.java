package com.elvalia.filterdatalib.japper.model;

/**
 * An adjustment of the adjust tab (adjustType: brightness, contrast or saturation); it needs no
 * file.
 */
public class AdjustFilterModel extends BaseFilterModel {
    /**
     * Stays empty when the catalogue entry leaves adjustType out.
     */
    private String adjustType = "";

    public String getAdjustType() {
        return adjustType;
    }
}
