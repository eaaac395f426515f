/*
 * Wraps an optional save result; isSuccess is false while no result exists.
 */
package com.elvalia.popartlib.ui

import java.io.File
import resource.Resource

data class CysaTixSaveViewState(
    val resultResource: Resource<File>?
) {
    val isSuccess: Boolean
        get() = resultResource != null && resultResource.isSuccess()
}
