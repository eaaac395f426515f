/*
 * Wraps an optional saved-file resource; hasResult is true only when it exists and is a success.
 */
package com.elvalia.imageposterlib.ui

import java.io.File
import resource.Resource

internal data class ImagePosterSaveViewState(
    val resultResource: Resource<File>?
) {
    val hasResult: Boolean
        get() = resultResource != null && resultResource.isSuccess
}
