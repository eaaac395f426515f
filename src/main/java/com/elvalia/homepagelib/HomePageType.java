package com.elvalia.homepagelib;

/**
 * Each constant carries an integer event value, so renumbering changes what is reported for
 * existing constants.
 */
public enum HomePageType {
    OLD(0),
    NEW(1),
    /**
     * No page type decided yet: the container keeps whatever page it shows.
     */
    NONE(-1);

    public final int getEventValue() {
        return this.eventValue;
    }

    public final static HomePageType[] getAll() {
        return new HomePageType[]{OLD, NEW};
    }

    private final int eventValue;

    private HomePageType(int eventValue) {
        this.eventValue = eventValue;
    }
}
