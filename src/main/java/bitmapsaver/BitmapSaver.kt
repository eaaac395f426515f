package bitmapsaver

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.Single
import resource.Resource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a bitmap to a new file in the app's cache, in the folder and format that the request names. A
 * failed write arrives as an error Resource, not as a stream error.
 */
class BitmapSaver(private val context: Context) {

    fun save(request: BitmapSaveRequest): Single<Resource<BitmapSaveResult>> =
        Single.fromCallable {
            // The folder is created under the cache directory if it is absent.
            val folder = File(context.cacheDir, context.getString(request.directory)).apply { mkdirs() }
            // createTempFile picks a unique name, so saves never overwrite each other.
            val file = File.createTempFile("image_", request.imageFileExtension.extensionName, folder)
            val format = when (request.imageFileExtension) {
                ImageFileExtension.PNG -> Bitmap.CompressFormat.PNG
                ImageFileExtension.JPG -> Bitmap.CompressFormat.JPEG
            }
            // Quality 100; the PNG format ignores it.
            val written = FileOutputStream(file).use { request.bitmap.compress(format, 100, it) }
            // When compress returns false, the partly written file is deleted before the error is
            // reported.
            if (!written) {
                file.delete()
                throw IOException("Bitmap could not be written to ${file.path}")
            }
            Resource.success(BitmapSaveResult(file.absolutePath))
        }.onErrorReturn { Resource.error(null, it) }

    fun saveBitmap(request: BitmapSaveRequest): Single<Resource<BitmapSaveResult>> = save(request)
}
