package com.elvalia.portraitlib.view.main.model

/** Where an overlay comes from: NONE is the "no overlay" item. */
enum class Origin {
    /**
     * Its Portrait has a null id and a null asset path.
     */
    NONE,
    ASSET
}
