package com.elvalia.filterdatalib.japper.model;

/**
 * A catalogue item drawn with its screen image: filterScreenPath names it (an asset path or a URL),
 * filterScreenFilePath is the local file once downloaded.
 */
public class ScreenFilterModel extends BaseFilterModel {
    private String filterScreenPath = "";
    /**
     * Skipped by Gson as transient; null until set after the download.
     */
    private transient String filterScreenFilePath;

    public String getFilterScreenPath() {
        return filterScreenPath;
    }

    public String getFilterScreenFilePath() {
        return filterScreenFilePath;
    }

    public void setFilterScreenFilePath(String filterScreenFilePath) {
        this.filterScreenFilePath = filterScreenFilePath;
    }
}
