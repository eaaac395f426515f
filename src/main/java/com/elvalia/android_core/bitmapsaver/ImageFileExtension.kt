/*
 * Image file types, each holding its file suffix with leading dot.
 */
package com.elvalia.android_core.bitmapsaver

enum class ImageFileExtension(val extensionName: String) {
    PNG(".png"),
    JPG(".jpg");
}
