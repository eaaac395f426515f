/*
 * Declares a two-value enum, COUNTING or SKIPPABLE, naming a trial promotion's showing state.
 */
package com.elvalia.billinguilib.fragment.promote;

public enum PromoteTrialShowingState {
    COUNTING,
    SKIPPABLE
}
