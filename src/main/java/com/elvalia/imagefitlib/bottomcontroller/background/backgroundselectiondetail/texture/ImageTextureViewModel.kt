/*
 * Builds the texture list once, when the view model is created, and publishes it through LiveData.
 * The list starts with a "no texture" row, followed by the catalogue's textures category by
 * category; the category tabs record where each category starts. applyTexture marks a row chosen,
 * loads its image and posts the list state and the selected texture. The constructor calls it for
 * a texture id restored from saved state.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfoList
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelection
import subscription.isAppPro
import zg.TextureBackgroundState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemModel as TextureRow

/**
 * The texture list (a "no texture" row, then the catalogue's textures by category), the chosen
 * texture and its loaded image. A saved texture id is chosen again on creation.
 */
class ImageTextureViewModel(
    app: Application,
    savedState: ImageFitFragmentSavedState
) : AndroidViewModel(app) {

    private val loader = TextureLoader(app)

    private val textureSelectionLiveData = MutableLiveData<TextureItemViewConfiguration>()
    private val categoryViewStateLiveData = MutableLiveData<TextureCategoryViewState>()
    private val backgroundStateLiveData = MutableLiveData<TextureBackgroundState>()
    private val selectedTextureLiveData = MutableLiveData<TextureModel>()

    private val rows: List<TextureRow>
    /**
     * -1 means no row is chosen yet; the first applyTexture reports it as the previous index.
     */
    private var selectedIndex = -1

    init {
        // The LiveData values below are set through value, which must happen on the main thread,
        // so this view model has to be created there.
        val categories = loader.loadCategories()
        val isPro = isAppPro(app)
        val list = ArrayList<TextureRow>()
        list.add(NoneTextureItemViewState.empty())
        val firstIndexes = ArrayList<Int>()
        categories.forEach { (_, textures) ->
            firstIndexes.add(list.size)
            textures.forEach { texture ->
                list.add(ImageTextureItemViewState(TextureDataModel(texture), null, false, TextureSelection()))
            }
        }
        // Every row, the leading one included, is unlocked when the app is pro and locked
        // otherwise.
        list.forEach { it.setPremiumUnlocked(isPro) }
        rows = list
        textureSelectionLiveData.value = TextureItemViewConfiguration(rows, -1)
        categoryViewStateLiveData.value = TextureCategoryViewState(
            TextureCategoryDataInfoList(categories.map { it.first }, firstIndexes)
        )
        val savedTextureId = savedState.backgroundModelSavedState.textureId
        // A null saved id matches nothing; otherwise the first row with an equal texture id is
        // taken.
        val savedIndex = rows.indexOfFirst { savedTextureId != null && it.textureDataModel().texture.textureId == savedTextureId }
        if (savedIndex != -1) {
            applyTexture(TextureItemModel(savedIndex, rows[savedIndex]))
        }
    }

    fun getTextureSelectionLiveData(): LiveData<TextureItemViewConfiguration> = textureSelectionLiveData

    fun getCategoryViewStateLiveData(): LiveData<TextureCategoryViewState> = categoryViewStateLiveData

    fun getBackgroundStateLiveData(): LiveData<TextureBackgroundState> = backgroundStateLiveData

    fun getSelectedTextureLiveData(): LiveData<TextureModel> = selectedTextureLiveData

    /** Marks the texture chosen, loads its image and hands it on as the selected texture. */
    fun applyTexture(textureModel: TextureItemModel) {
        val previousIndex = selectedIndex
        // position must be a valid index into rows, or rows[selectedIndex] below throws after
        // selectedIndex has already changed.
        selectedIndex = textureModel.position
        // Each row is told whether it is the chosen one, which clears the earlier choice.
        rows.forEachIndexed { index, row -> row.setSelected(index == selectedIndex) }
        val row = rows[selectedIndex]
        // The "no texture" row gets a null result. Other rows decode their asset on this thread
        // and end as Completed or Failed.
        val loadResult = if (row is NoneTextureItemViewState) null else loader.load(row.textureDataModel().texture)
        row.setTextureLoadResult(loadResult)
        val configuration = TextureItemViewConfiguration(rows, selectedIndex)
        // Carries the previous and new index; on the first choice the previous index is -1.
        backgroundStateLiveData.value = TextureBackgroundState(configuration, previousIndex, selectedIndex)
        // A bitmap is passed only when loading completed; a failed load or the "no texture" row
        // gives null.
        selectedTextureLiveData.value = TextureModel(
            selectedIndex,
            row,
            (loadResult as? TextureLoadResult.Completed)?.bitmap
        )
    }
}

/**
 * Returns an ImageTextureViewModel for any requested class; the unchecked cast assumes the caller
 * asks for that class.
 */
class ImageTextureViewModelFactory(
    private val application: Application,
    private val savedState: ImageFitFragmentSavedState
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ImageTextureViewModel(application, savedState) as T
    }
}
