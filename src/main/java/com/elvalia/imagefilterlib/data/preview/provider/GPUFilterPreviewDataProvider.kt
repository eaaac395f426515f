/*
 * Renders a GPU-filtered preview for filter models that have no preview URL; PreviewProviderRouter
 * asks this provider before the asset and URL providers. createPreview gives the small source
 * bitmap to the shared GPUImage, builds the filter through FilterSource, renders it and saves the
 * result through PreviewFileCache. A missing source bitmap, a missing render or a failed save ends
 * in success with Uri.EMPTY rather than an error.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import filter.FilterSource
import filterdata.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import previewcache.PreviewFileCache
import extensions.dispose

class GPUFilterPreviewDataProvider(
    context: Context, private val previewFileCache: PreviewFileCache
) : PreviewDataProvider {

    private val filterSource = FilterSource(context.applicationContext)

    private var filterApplied = false

    private var gpuImage: GPUImage = GPUImage(context)

    override fun supports(baseFilterModel: BaseFilterModel): Boolean {
        // True for both null and "", which are exactly the inputs
        // UrlFilterPreviewDataProvider.isValidUrl rejects first.
        return baseFilterModel.filterPreviewUrl.isNullOrEmpty()
    }

    override fun createPreview(
        originalSmallBitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> = Single.create { emitter ->

        if (originalSmallBitmap == null || originalSmallBitmap.isRecycled) {
            // A null or recycled source emits success with Uri.EMPTY as the no-preview marker
            // instead of an error.
            emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
            return@create
        }

        // The source bitmap is handed to GPUImage only once; later previews reuse it.
        if (!filterApplied) {
            gpuImage.setImage(originalSmallBitmap)
            filterApplied = true
        }

        // blockingFirst blocks the subscribing thread until the first successful filter result
        // arrives, and non-success items are skipped.
        val gpuImageFilter = filterSource
            .createFilter(baseFilterModel)
            .filter {
                it.isSuccess()
            }
            .map {
                it.data!!
            }
            .blockingFirst()

        gpuImage.setFilter(gpuImageFilter)

        val finalBitmap = gpuImage.getBitmapWithFilterApplied()

        var disposable: Disposable? = null

        if (finalBitmap == null || finalBitmap.isRecycled) {
            emitter.onSuccess(
                FilteredBitmapData(
                    baseFilterModel.filterId,
                    Uri.EMPTY
                )
            )
        } else {
            disposable = previewFileCache.saveBitmap(baseFilterModel.filterId, finalBitmap)
                .doFinally {
                    // Destroys the GPU filter once saving ends, whether it succeeded, failed or
                    // was disposed.
                    gpuImageFilter.destroy()
                }
                .subscribe({ uri ->
                        emitter.onSuccess(
                            FilteredBitmapData(
                                baseFilterModel.filterId,
                                uri
                            )
                        )
                },{
                        // A failed save is reported as success with Uri.EMPTY.
                        emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
                })
        }

        // Disposing the Single disposes the pending save; on the empty-render branch disposable is
        // still null.
        emitter.setCancellable { disposable.dispose() }
    }
}
