package com.elvalia.imagesketchlib.progresscontroller

/** Which value the panel's slider sets. */
enum class ProgressControlState {
    /**
     * THICKNESS sets progress and OPACITY sets opacity in ProgressViewState.
     */
    THICKNESS,
    OPACITY
}
