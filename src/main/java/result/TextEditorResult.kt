package result

import android.graphics.Bitmap

/** The text editor's result: the photo with its texts drawn in. */
data class TextEditorResult(val bitmap: Bitmap?)
