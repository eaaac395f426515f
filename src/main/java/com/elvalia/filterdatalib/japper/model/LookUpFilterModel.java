package com.elvalia.filterdatalib.japper.model;

/**
 * A catalogue item drawn with its lut image: filterLutPath names it (an asset path or a URL),
 * filterLutFilePath is the local file once downloaded.
 */
public class LookUpFilterModel extends BaseFilterModel {
    private String filterLutPath = "";
    /**
     * transient, so Gson never fills it; null until a download sets the local file.
     */
    private transient String filterLutFilePath;

    public String getFilterLutPath() {
        return filterLutPath;
    }

    public String getFilterLutFilePath() {
        return filterLutFilePath;
    }

    public void setFilterLutFilePath(String filterLutFilePath) {
        this.filterLutFilePath = filterLutFilePath;
    }
}
