/*
 * Serves previews for filters whose preview url is a local asset path. It opens and decodes the
 * asset, then saves the bitmap through PreviewFileCache under the filter id and emits the cached
 * file's Uri. Failing to open the asset or to save the bitmap yields an empty Uri instead of an
 * error.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import filecache.PreviewFileCache
import filterdata.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import extensions.disposeSafely

class AssetFilterPreviewDataProvider(
    context: Context,
    private val previewFileCache: PreviewFileCache
) : PreviewDataProvider {

    private val assetManager = context.assets

    override fun supports(baseFilterModel: BaseFilterModel): Boolean {
        return isAssetUrl(baseFilterModel)
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        return Single.create<FilteredBitmapData> { emitter ->

            var assetDisposable: Disposable? = null

            try {
                // The preview url is used as a path inside the app's assets.
                val assetStream = assetManager.open(baseFilterModel.getFilterPreviewUrl()!!)
                val assetBitmap = BitmapFactory.decodeStream(assetStream)

                // Saving runs on the io scheduler, so the emitter completes asynchronously from
                // the subscribe callbacks.
                assetDisposable = previewFileCache.saveBitmap(baseFilterModel.getFilterId(), assetBitmap)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ fileUri ->
                        emitter.onSuccess(FilteredBitmapData(baseFilterModel.getFilterId(), fileUri))
                    }, {
                        //on error
                        emitter.onSuccess(FilteredBitmapData(baseFilterModel.getFilterId(), Uri.EMPTY))
                    })
            } catch (exception: IOException) {
                // This handles an IOException, for example when no asset exists at that path.
                emitter.onSuccess(FilteredBitmapData(baseFilterModel.getFilterId(), Uri.EMPTY))
            }

            // Cancelling before the save finishes disposes the pending save.
            emitter.setCancellable {
                assetDisposable.disposeSafely()
            }
        }
    }

    // Any non-empty preview url that is not http or https is treated as an asset path.
    private fun isAssetUrl(baseFilterModel: BaseFilterModel): Boolean {
        // For example, "filters/sepia.jpg" passes every check and returns true, while null or ""
        // returns false here.
        if (baseFilterModel.getFilterPreviewUrl().isNullOrEmpty()) {
            return false
        }

        if (URLUtil.isHttpUrl(baseFilterModel.getFilterPreviewUrl())) {
            return false
        }

        return !URLUtil.isHttpsUrl(baseFilterModel.getFilterPreviewUrl())
    }
}
