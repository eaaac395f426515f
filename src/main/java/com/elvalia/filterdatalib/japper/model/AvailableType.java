package com.elvalia.filterdatalib.japper.model;

/**
 * Whether a catalogue item is free or needs pro (or a rewarded ad) to be applied.
 */
public enum AvailableType {
    /**
     * FREE is the default when an item names no type.
     */
    FREE,
    PRO
}
