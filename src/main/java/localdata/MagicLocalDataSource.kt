package localdata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import com.google.gson.Gson
import io.reactivex.Single
import java.io.File

/**
 * The style list that ships with the app (assets/magic/items.json, icons beside it), and the styled pictures
 * of one photo, kept in the cache under the photo's cachePrefix so that a style is fetched once per photo.
 */
class MagicLocalDataSource(context: Context, private val cachePrefix: Long = 0L) {

    private val appContext = context.applicationContext

    fun loadMagicResponse(): Single<MagicResponse> = Single.fromCallable {
        appContext.assets.open("magic/items.json").reader().use { Gson().fromJson(it, MagicResponse::class.java) }
    }

    /**
     * Null when no styled picture is cached for this photo and style, or when decoding fails.
     */
    fun getStyledBitmap(styleId: String): Bitmap? =
        styledFile(styleId).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }

    fun saveStyledBitmap(styleId: String, bitmap: Bitmap) {
        val file = styledFile(styleId)
        file.parentFile?.mkdirs()
        // JPEG at quality 95 drops any transparency; an existing file is overwritten.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /**
     * cachePrefix 7 and style sky give magic/7_sky.jpg in the cache; every source left at the
     * default prefix 0 shares one file per style.
     */
    private fun styledFile(styleId: String) = File(appContext.cacheDir, "magic/${cachePrefix}_$styleId.jpg")
}
