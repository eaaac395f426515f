/*
 * Builds a GPUImage filter for a catalogue model inside an Observable. Blend and lookup filters
 * get a bitmap read from the assets or from the downloaded file, adjustments get a bare filter,
 * and any exception becomes an error Resource.
 */
package filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.filterdatalib.japper.model.AdjustFilterModel
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.LookUpFilterModel
import com.elvalia.filterdatalib.japper.model.MultiplyFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import com.elvalia.filterdatalib.japper.model.ScreenFilterModel
import io.reactivex.Observable
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import resource.Resource

/**
 * Makes the GPUImage filter of a catalogue item: a lookup table, a screen or multiply blend with
 * the item's image (from the assets, or the downloaded file), or an adjustment.
 */
class FilterSource(private val context: Context) {

    /**
     * fromCallable runs filterOf on subscription, and onErrorReturn turns a thrown exception into
     * a single error item with null data. Subscribers therefore see one emission and completion
     * rather than onError.
     */
    fun createFilter(baseFilterModel: BaseFilterModel): Observable<Resource<GPUImageFilter>> =
        Observable.fromCallable { Resource.success(filterOf(baseFilterModel)) }
            .onErrorReturn { Resource.error(null, it) }

    /**
     * Unknown adjustment names and unknown model kinds throw, and createFilter reports that as an
     * error Resource.
     */
    private fun filterOf(model: BaseFilterModel): GPUImageFilter = when (model) {
        is LookUpFilterModel -> GPUImageLookupFilter().apply {
            bitmap = loadImage(model, model.filterLutPath, model.filterLutFilePath)
        }
        is ScreenFilterModel -> GPUImageScreenBlendFilter().apply {
            bitmap = loadImage(model, model.filterScreenPath, model.filterScreenFilePath)
        }
        is MultiplyFilterModel -> GPUImageMultiplyBlendFilter().apply {
            bitmap = loadImage(model, model.filterMultiplyPath, model.filterMultiplyFilePath)
        }
        is AdjustFilterModel -> when (model.adjustType) {
            "brightness" -> GPUImageBrightnessFilter()
            "contrast" -> GPUImageContrastFilter()
            "saturation" -> GPUImageSaturationFilter()
            else -> throw IllegalArgumentException("Unknown adjustment ${model.adjustType}")
        }
        else -> throw IllegalArgumentException("Unknown filter ${model.filterId}")
    }

    /**
     * Asset items read path from the app's assets; other origins need filePath from a download,
     * and a null filePath throws. For example, a downloaded screen item whose filterScreenFilePath
     * is null fails with "<id> is not downloaded".
     */
    private fun loadImage(model: BaseFilterModel, path: String, filePath: String?): Bitmap {
        val bitmap = if (model.origin == Origin.ASSET) {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } else {
            BitmapFactory.decodeFile(requireNotNull(filePath) { "${model.filterId} is not downloaded" })
        }
        // BitmapFactory returns null for data it cannot decode; this check turns that case into an
        // exception too.
        return requireNotNull(bitmap) { "${model.filterId}: image can not be read" }
    }
}
