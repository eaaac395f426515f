/*
 * Saves a cropped bitmap as a JPEG in the app cache and reports progress as Resource values on an
 * Observable. saveAsObservable emits loading first, then one success or error, then completes.
 * writeBitmap does the disk write, and it can first call clearCache to empty the Croppy folder.
 * Failures arrive as Resource.error values, not through onError.
 */
package crop.storage

import android.content.Context
import android.graphics.Bitmap
import cropping.CropResult
import cropping.CroppedData
import files.FileUtils
import resource.Resource
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream

class ImageSaver(context: Context) {

    /**
     * Keeps the application context rather than the context passed in, so the saver holds no
     * reference to a shorter-lived context.
     */
    private val appContext: Context = context.applicationContext

    fun saveAsObservable(
        croppedData: CroppedData,
        shouldCleanCache: Boolean = false
    ): Observable<Resource<CropResult>> {
        // The body runs on each subscription, so every subscriber triggers its own write to a new
        // file.
        return Observable.create<Resource<CropResult>> { emitter ->
            emitter.onNext(Resource.loading(null))
            val bitmap = croppedData.bitmap
            // A null or recycled bitmap ends the stream with an error Resource before anything is
            // written.
            if (bitmap == null) {
                val exception = IllegalArgumentException(
                    "Can not save bitmap. Bitmap is null."
                )
                emitter.onNext(Resource.error(null, exception))
                emitter.onComplete()
                return@create
            }
            if (bitmap.isRecycled) {
                val exception = IllegalArgumentException(
                    "Can not save bitmap. Bitmap is recycled."
                )
                emitter.onNext(Resource.error(null, exception))
                emitter.onComplete()
                return@create
            }
            try {
                val path = writeBitmap(bitmap, shouldCleanCache)
                emitter.onNext(
                    Resource.success(
                        CropResult(
                            bitmap,
                            croppedData.cropRect,
                            croppedData.bitmapRect,
                            path,
                        )
                    )
                )
                emitter.onComplete()
            } catch (exception: Exception) {
                emitter.onNext(
                    Resource.error(
                        null,
                        IllegalArgumentException(
                            "Error occurred while saving bitmap to file.." + (exception.message ?: "")
                        )
                    )
                )
                emitter.onComplete()
            }
        }
    }

    private fun writeBitmap(
        bitmap: Bitmap,
        shouldCleanCache: Boolean,
    ): String {
        // The file name is the current time in milliseconds plus .jpg.
        val currentTimeMillis = System.currentTimeMillis()
        val currentTimeStr = currentTimeMillis.toString()
        val fileName = "$currentTimeStr.jpg"


        //build save path
        val savePath = appContext.cacheDir.toString() + "/Croppy/$fileName"

        //clear cache if needed
        if (shouldCleanCache) {
            // Cleaning runs before the write, so it deletes earlier crops in Croppy but not the
            // file about to be saved.
            clearCache()
        }

        //create output stream and write bitmap to location
        val file = File(savePath)
        // Recreates the Croppy folder, which is missing on first use or after clearCache has
        // deleted it.
        file.parentFile?.mkdirs()
        val fos = FileOutputStream(savePath)
        // JPEG at quality 90; any alpha channel in the bitmap is not kept in the file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        fos.flush()
        fos.close()

        return savePath
    }

    /**
     * Deletion errors are swallowed, so a failed clean does not stop the save that follows.
     */
    private fun clearCache() {
        try {
            FileUtils.deleteDirectory(File("${appContext.cacheDir}/Croppy/"))
        } catch (e: Exception) {}
    }
}
