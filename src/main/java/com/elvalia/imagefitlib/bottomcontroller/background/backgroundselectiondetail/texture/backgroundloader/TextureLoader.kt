/*
 * Reads the texture catalogue from a JSON asset and decodes texture images from assets, both on
 * the calling thread. loadCategories pairs each category's info with its textures in file order.
 * load turns one texture's path into a Completed or a Failed result.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Texture
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureTranslate
import org.json.JSONArray

/**
 * Reads the texture catalogue (assets/textures/textures.json: categories, each with its textures)
 * and decodes a texture's image from the assets.
 */
class TextureLoader(private val context: Context) {

    fun loadCategories(): List<Pair<TextureCategoryDataInfo, List<Texture>>> {
        // A missing catalogue or malformed JSON throws here; required keys read with getString or
        // getJSONArray also throw when absent.
        val json = context.assets.open(CATALOGUE).bufferedReader().use { it.readText() }
        val categories = JSONArray(json)
        return (0 until categories.length()).map { index ->
            val category = categories.getJSONObject(index)
            // translate is optional: a category without it gets null.
            val translate = category.optJSONArray("translate")?.let { array ->
                (0 until array.length()).map { TextureTranslate(array.getJSONObject(it).getString("code"), array.getJSONObject(it).getString("name")) }
            }
            val textures = category.getJSONArray("textures")
            TextureCategoryDataInfo(category.getString("categoryName"), translate) to (0 until textures.length()).map {
                val texture = textures.getJSONObject(it)
                // A texture without isPremium counts as free, since optBoolean defaults to false.
                Texture(texture.getString("textureId"), texture.getString("path"), texture.optBoolean("isPremium"))
            }
        }
    }

    fun load(texture: Texture): TextureLoadResult {
        // An unopenable asset and an undecodable image both end up as null, and so as Failed.
        val bitmap = runCatching { context.assets.open(texture.path).use { BitmapFactory.decodeStream(it) } }.getOrNull()
        return if (bitmap != null) TextureLoadResult.Completed(bitmap) else TextureLoadResult.Failed
    }

    companion object {
        private const val CATALOGUE = "textures/textures.json"
    }
}
