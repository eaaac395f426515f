package com.elvalia.filterdatalib.japper.model;

/**
 * How an item's seek bar value reads: from 0 up (an intensity), or both ways from the middle (an
 * adjustment).
 */
public enum FilterProgressDirection {
    /**
     * Items that name no direction read UNIDIRECTIONAL.
     */
    UNIDIRECTIONAL,
    BIDIRECTIONAL
}
