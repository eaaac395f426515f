/*
 * Maps a background load result from the segmentation UI to a Background on an observable that
 * emits loading, then success or error, then completes. An asset with an image path is decoded
 * from the app's assets. An asset without one becomes a 16×16 bitmap filled with its colour
 * string.
 */
package backgrounds

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundLoadResult
import io.reactivex.Observable
import resource.Resource

/** Turns the chosen background into its picture: an asset decoded, a colour filled, a gallery picture as it is. */
class BackgroundResultLoader(private val context: Context) {

    fun load(loadResult: BackgroundLoadResult?): Observable<Resource<BackgroundResult>> =
        Observable.create<Resource<BackgroundResult>> { emitter ->
            emitter.onNext(Resource.loading(null))
            // A failure while opening or decoding, such as a colour string that parseColor
            // rejects, is emitted as an error item rather than a stream error, so onComplete still
            // follows.
            try {
                // Result types other than the four listed give a success holding a null
                // background.
                val background = when (loadResult) {
                    is BackgroundLoadResult.Asset -> loadResult.backgroundItem.let { item ->
                        Background.AssetImage(
                            item.imagePath?.let { path -> context.assets.open(path).use { BitmapFactory.decodeStream(it) } }
                                ?: Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.parseColor(item.color)) }
                        )
                    }
                    is BackgroundLoadResult.Gallery -> Background.GalleryImage(loadResult.bitmap)
                    is BackgroundLoadResult.Transparent -> Background.Transparent
                    is BackgroundLoadResult.None -> Background.Original
                    else -> null
                }
                emitter.onNext(Resource.success(BackgroundResult(background)))
            } catch (e: Exception) {
                emitter.onNext(Resource.error(null, e))
            }
            emitter.onComplete()
        }
}
