package shapes

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import io.reactivex.Observable
import resource.Resource

/** Decodes the chosen spiral's two layers from the assets. */
class ShapeResultLoader(private val context: Context) {

    /**
     * Emits loading, then success or error, then completes; a null result or shape gives an empty
     * success.
     */
    fun load(loadResult: ShapeLoadResult?): Observable<Resource<ShapeResult>> =
        Observable.create<Resource<ShapeResult>> { emitter ->
            emitter.onNext(Resource.loading(null))
            try {
                val shape = loadResult?.shape
                // A null path skips its layer; an undecodable asset keeps a null bitmap.
                val spirals = listOfNotNull(
                    shape?.backPath?.let { Spiral(decode(it), -1) },
                    shape?.frontPath?.let { Spiral(decode(it), 1) }
                )
                emitter.onNext(Resource.success(ShapeResult(spirals)))
            } catch (e: Exception) {
                emitter.onNext(Resource.error(null, e))
            }
            emitter.onComplete()
        }

    private fun decode(path: String) = context.assets.open(path).use { BitmapFactory.decodeStream(it) }
}
