/*
 * Names the two animations a before/after view can play, each holding a lowercase snake_case name;
 * getAll returns a new array of both constants.
 */
package com.elvalia.homepagelib.template.internal.ui.common;

public enum BeforeAfterAnimationType {
    SLIDE_HALF_AND_CONTINUE("slide_half_and_continue"),
    FADE_IN_FADE_OUT("fade_in_fade_out");

    public final String getTypeName() {
        return this.typeName;
    }

    public final static BeforeAfterAnimationType[] getAll() {
        return new BeforeAfterAnimationType[]{SLIDE_HALF_AND_CONTINUE, FADE_IN_FADE_OUT};
    }

    private final String typeName;

    private BeforeAfterAnimationType(String typeName) {
        this.typeName = typeName;
    }
}
