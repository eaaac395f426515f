/*
 * Enumerates the supported image formats, each holding its dot-prefixed file suffix.
 */
package com.elvalia.segmentationuilib.saver

enum class ImageFileExtension(private val extensionName: String) {
    PNG(".png"),
    JPG(".jpg");

    fun getExtensionName(): String = extensionName
}
