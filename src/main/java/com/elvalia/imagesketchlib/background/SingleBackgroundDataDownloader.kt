/*
 * Turns the file box's download steps for a background into SingleBackgroundResult values.
 * Progress passes through as Loading, a finished file is decoded into a bitmap, and a failed
 * download or an undecodable file becomes Error with no data.
 */
package com.elvalia.imagesketchlib.background

import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxResult
import com.elvalia.filebox.core.LoadingState
import com.elvalia.imagesketchlib.sketchview.SingleBackgroundData
import io.reactivex.Observable
import java.io.IOException

/** Fetches a background of the single-background mode by its id through the file box. */
class SingleBackgroundDataDownloader(private val fileBox: FileBox) {

    /**
     * A null decode turns a successful download into an IOException naming the url, so Completed
     * is only ever built with data.
     */
    fun download(id: String): Observable<SingleBackgroundResult> =
        fileBox.download(FileBoxItem(urlOf(id))).map { result ->
            when (result) {
                is FileBoxResult.Loading -> SingleBackgroundResult(LoadingState.Loading(result.progress), null)
                is FileBoxResult.Success -> BitmapFactory.decodeFile(result.record.filePath)
                    ?.let { SingleBackgroundResult(LoadingState.Completed, SingleBackgroundData(it)) }
                    ?: SingleBackgroundResult(LoadingState.Error(IOException("Not an image: ${result.record.url}")), null)
                is FileBoxResult.Error -> SingleBackgroundResult(LoadingState.Error(result.exception), null)
            }
        }

    companion object {
        private const val BACKGROUNDS_URL = "https://photoeditor.example/sketch/backgrounds/"

        /**
         * The id plus a .png suffix is appended to the fixed base url; SketchEditView uses this to
         * report the chosen background.
         */
        fun urlOf(id: String): String = "$BACKGROUNDS_URL$id.png"
    }
}
