package savestate

import android.graphics.Bitmap
import java.io.File

/**
 * The states of one save: PhotoEditorViewModel posts Saving, then Saved with the written file or
 * Error, and Idle again once the result is handled.
 */
sealed class BitmapSavingState {
    object Idle : BitmapSavingState()
    object Saving : BitmapSavingState()
    object Error : BitmapSavingState()
    data class Saved(val bitmap: Bitmap, val file: File) : BitmapSavingState()
}
