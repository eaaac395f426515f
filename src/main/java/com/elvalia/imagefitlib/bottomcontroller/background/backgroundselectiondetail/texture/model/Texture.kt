package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

/** A texture of the list: its id, its image's asset path and whether it is a pro texture. */
data class Texture(
    val textureId: String?,
    val path: String,
    val isPremium: Boolean
)

/**
 * One row's data of the texture list; [empty] gives the "no texture" row.
 */
data class TextureDataModel(val texture: Texture) {
    companion object {
        /** The "no texture" row's data: no id, no image. */
        fun empty(): TextureDataModel = TextureDataModel(Texture(null, "", false))
    }
}

/**
 * One of a category's names in other languages: [name] for the language [code].
 */
data class TextureTranslate(val code: String, val name: String)

/** A category tab: its name and its names in other languages. */
data class TextureCategoryDataInfo(
    val categoryName: String,
    val translate: List<TextureTranslate>?
)

/** The category tabs, and for each the list position of its first texture. */
data class TextureCategoryDataInfoList(
    val categoryItemList: List<TextureCategoryDataInfo>,
    val categoryTextureIndexMap: List<Int>
)
