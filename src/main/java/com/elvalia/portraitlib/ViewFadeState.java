/*
 * Two fade states for a view: fully faded in or fully faded out.
 */
package com.elvalia.portraitlib;

public enum ViewFadeState {
    FADED_IN,
    FADED_OUT
}
