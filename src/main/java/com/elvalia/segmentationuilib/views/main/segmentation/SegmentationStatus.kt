/*
 * The segmentation's outcome: Loading, then Completed with mask and file path, or Error.
 */
package com.elvalia.segmentationuilib.views.main.segmentation

import android.graphics.Bitmap

sealed class SegmentationStatus {
    object Loading : SegmentationStatus()
    class Completed(var maskBitmap: Bitmap?, val maskFilePath: String) : SegmentationStatus()
    class Error(val error: Throwable) : SegmentationStatus()
}
