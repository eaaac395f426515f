package com.elvalia.adlib

/** Earlier names of [AdManager]. */
typealias AdLib = AdManager
/**
 * Both aliases name the same object and share its state.
 */
typealias AdLibManager = AdManager
