/*
 * Holds the screen's spiral choice and publishes it through LiveData and a StateFlow. The shape
 * list is read once from the assets JSON. Init picks the shape with the saved spiralId, or else
 * the first one. Every choice goes through selectShape, which rebuilds the whole category state
 * with the new mark and announces the shape and its load result.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.japper.Shape
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import com.google.gson.Gson
import shapedata.ShapeDataModel
import zalmevan.ShapeSpiralItemViewState
import zalmevan.SpiralCategoryItemViewState
import zalmevan.SpiralItemViewConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShapeItemLoadState(val shapeLoadResult: ShapeLoadResult?)

class ShapeLoadViewState(val itemViewState: ShapeItemLoadState)

/** The spirals of the screen (assets/segmentationuilib/spirals.json); the chosen one is loaded for the segmentation view. */
class ImageSpiralViewModel(
    private val segmentationLoader: SegmentationLoader,
    savedState: SegmentationFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Gson fills each Shape by field name from a JSON array. An empty array leaves nothing to
     * choose.
     */
    private val shapes: List<Shape> = app.assets.open(LIST_PATH).reader().use {
        Gson().fromJson(it, Array<Shape>::class.java).toList()
    }

    /**
     * One configuration object is shared by every item state built in selectShape.
     */
    private val itemViewConfiguration = SpiralItemViewConfiguration()
    private var selected: Shape? = null
    private val categoryViewState = MutableLiveData<SpiralCategoryItemViewState>()
    private val spiralViewState = MutableLiveData<Shape>()
    private val shapeLoadViewState = MutableLiveData<ShapeLoadViewState>()
    private val selectedItemPro = MutableStateFlow(false)

    /**
     * With an empty list nothing is chosen, and every output stays empty.
     */
    init {
        (shapes.firstOrNull { it.shapeId == savedState.spiralId } ?: shapes.firstOrNull())?.let { selectShape(it) }
    }

    fun getSpiralCategoryViewStateLiveData(): LiveData<SpiralCategoryItemViewState> = categoryViewState
    fun getSpiralViewStateLiveData(): LiveData<Shape> = spiralViewState
    fun getShapeLoadViewStateLiveData(): LiveData<ShapeLoadViewState> = shapeLoadViewState
    fun getSelectedItemProFlow(): StateFlow<Boolean> = selectedItemPro

    fun getSelectedShapeId() = selected?.shapeId
    fun isSelectedItemPro() = selected?.pro == true

    fun selectShape(shape: Shape) {
        // Set before the updates so that getters called by observers see the new shape. LiveData
        // values must be set on the main thread.
        selected = shape
        // one category: the spirals of the assets, loaded with the list
        categoryViewState.value = SpiralCategoryItemViewState("", 0, shapes.map {
            // A shape is marked chosen when it equals the given one. Every item is given
            // Origin.ASSET and ShapeLoadState.Success.
            ShapeSpiralItemViewState(ShapeDataModel(it, Origin.ASSET), ShapeLoadState.Success, it == shape, itemViewConfiguration)
        })
        spiralViewState.value = shape
        selectedItemPro.value = shape.pro
        shapeLoadViewState.value = ShapeLoadViewState(ShapeItemLoadState(ShapeLoadResult(shape)))
    }

    companion object {
        const val LIST_PATH = "segmentationuilib/spirals.json"
    }
}

class ImageSpiralViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: SegmentationFragmentSavedState,
    private val app: Application
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so this factory builds only ImageSpiralViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ImageSpiralViewModel(segmentationLoader, savedState, app) as T
}
