package com.elvalia.imageposterlib;

/** The data-binding variable ids of the poster screen's layouts. */
public class BR {
    /**
     * Id 0 stands for all variables; every other id must be unique.
     */
    public static final int _all = 0;
    public static final int posterItem = 1;
    public static final int posterState = 2;
    public static final int selectionState = 3;
}
