/*
 * Counts the HDR load as loading until hdrResult is a Success; create() starts from null.
 */
package com.elvalia.popartlib.ui

import com.elvalia.popartlib.hdr.HdrResult

data class HdrFilterLoadingViewState(val hdrResult: HdrResult?) {

    val isLoading: Boolean
        get() = hdrResult == null || hdrResult !is HdrResult.Success

    companion object {
        fun create() = HdrFilterLoadingViewState(null)
    }
}
