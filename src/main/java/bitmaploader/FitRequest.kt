package bitmaploader

/**
 * A file to load, scaled down so that its longer side is at most maxSize pixels.
 */
data class FitRequest(val filePath: String, val maxSize: Int)
