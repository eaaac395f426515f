package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import previewcache.PreviewFileCache

/**
 * Routes the items to its applicable [PreviewDataProvider]s.
 */
class PreviewProviderRouter(
    private val context: Context,
    private val previewFileBox: FileBox
) {

    /**
     * One preview cache is shared by every provider, so all previews are saved to the same place.
     */
    private val previewFileCache = PreviewFileCache(context)

    /**
     * Registered preview providers.
     */
    private val providers = arrayListOf(
        GPUFilterPreviewDataProvider(context, previewFileCache),
        AssetFilterPreviewDataProvider(context, previewFileCache),
        UrlFilterPreviewDataProvider(previewFileBox, previewFileCache)
    )

    /**
     * Finds the first provider that supports the given model, or null if none does.
     */
    fun findProvider(baseFilterModel: BaseFilterModel): PreviewDataProvider? {
        // Order matters: the first provider whose supports() returns true wins, so the GPU
        // provider, checked first, takes every model without a preview URL.
        return providers.firstOrNull { provider ->
            provider.supports(baseFilterModel)
        }
    }
}
