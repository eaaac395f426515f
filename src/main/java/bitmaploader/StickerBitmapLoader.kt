package bitmaploader

import android.content.Context
import android.graphics.BitmapFactory
import io.reactivex.Single

/**
 * Loads a sticker's bitmap from a file or from a drawable resource; the result's bitmap is null
 * when it can't be decoded.
 */
class StickerBitmapLoader(context: Context) {

    /**
     * The application context keeps no activity alive through this loader.
     */
    private val appContext = context.applicationContext

    /**
     * A file that does not decode gives Success(null), not an error.
     */
    fun loadFromFile(filePath: String): Single<FitResult.Success> =
        Single.fromCallable { FitResult.Success(BitmapFactory.decodeFile(filePath)) }

    fun loadFromResource(drawableRes: Int): Single<FitResult.Success> =
        Single.fromCallable { FitResult.Success(BitmapFactory.decodeResource(appContext.resources, drawableRes)) }
}
