/*
 * Holds a saved file's path; every other getter returns the same value.
 */
package bitmapsaver

class BitmapSaveResult(val filePath: String) {
    val path: String get() = filePath
    val savedPath: String get() = filePath
    val savedFilePath: String get() = filePath
}
