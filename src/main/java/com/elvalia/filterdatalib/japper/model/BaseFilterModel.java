package com.elvalia.filterdatalib.japper.model;

import loader.FilterLoadingState;

/**
 * One item of the filter catalogue (filters.json). Callers read its fields both as properties and
 * through the getters, so the models are plain Java beans that Gson fills.
 */
public abstract class BaseFilterModel {
    /**
     * Ids and names default to empty, so a catalogue entry that leaves them out still gives
     * non-null strings.
     */
    private String filterId = "";
    private String filterName = "";
    /**
     * No default: null when the catalogue gives none, unlike the other strings.
     */
    private String filterPreviewUrl;
    private AvailableType availableType = AvailableType.FREE;
    private Origin origin = Origin.ASSET;
    private FilterProgressDirection progressDirection = FilterProgressDirection.UNIDIRECTIONAL;
    // Set by the detail downloaders; not part of the catalogue.
    private transient FilterLoadingState filterLoadingState = FilterLoadingState.Idle.INSTANCE;

    public String getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterPreviewUrl() {
        return filterPreviewUrl;
    }

    public AvailableType getAvailableType() {
        return availableType;
    }

    public Origin getOrigin() {
        return origin;
    }

    public FilterProgressDirection getProgressDirection() {
        return progressDirection;
    }

    public FilterLoadingState getFilterLoadingState() {
        return filterLoadingState;
    }

    public void setFilterLoadingState(FilterLoadingState filterLoadingState) {
        this.filterLoadingState = filterLoadingState;
    }
}
