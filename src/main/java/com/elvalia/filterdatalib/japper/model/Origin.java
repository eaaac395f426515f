package com.elvalia.filterdatalib.japper.model;

/**
 * Where an item's files are: shipped in the app's assets, or downloaded through the file box.
 */
public enum Origin {
    /**
     * ASSET is the default when an item names no origin.
     */
    ASSET,
    REMOTE
}
