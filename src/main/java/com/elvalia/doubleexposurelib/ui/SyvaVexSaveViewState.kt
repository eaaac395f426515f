/*
 * Wraps an optional file resource, which is ready only when present and successful.
 */
package com.elvalia.doubleexposurelib.ui

import java.io.File
import resource.Resource

data class SyvaVexSaveViewState(
    val resultResource: Resource<File>?
) {
    val isResultReady: Boolean get() = resultResource != null && resultResource.isSuccess()
}
