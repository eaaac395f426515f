package zg

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemViewConfiguration

/** The texture list after a texture is chosen: the rows, and the positions that lost and took the choice. */
data class TextureBackgroundState(
    val textureViewState: TextureItemViewConfiguration,
    val previousIndex: Int,
    val currentIndex: Int
)
