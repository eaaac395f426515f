package com.elvalia.filterdatalib.japper.model;

/**
 * A catalogue item drawn with its multiply image: filterMultiplyPath names it (an asset path or a URL),
 * filterMultiplyFilePath is the local file once downloaded.
 */
public class MultiplyFilterModel extends BaseFilterModel {
    private String filterMultiplyPath = "";
    /**
     * Not read from the catalogue, being transient; stays null until the image has been
     * downloaded.
     */
    private transient String filterMultiplyFilePath;

    public String getFilterMultiplyPath() {
        return filterMultiplyPath;
    }

    public String getFilterMultiplyFilePath() {
        return filterMultiplyFilePath;
    }

    public void setFilterMultiplyFilePath(String filterMultiplyFilePath) {
        this.filterMultiplyFilePath = filterMultiplyFilePath;
    }
}
