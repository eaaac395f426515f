/*
 * Keeps the list of pop art palettes and paints a levels bitmap with the selected one. The init
 * block fetches the list once, marks one palette as selected and writes its id back into the
 * request data; selectItem moves that mark and writes the id again. Each change replaces the items
 * list with new view states, so observers see every change. selectedItem and proItemCount are read
 * from that list.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.japperlib.core.Japper
import com.elvalia.popartlib.hdr.HdrFilterLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** A pop art palette: one colour for each brightness step, darkest first. */
data class PopArtItem(val id: String, val colors: List<String>, val pro: Boolean)

class PopArtItemsResponse(val items: List<PopArtItem>?)

data class PopArtItemViewState(val item: PopArtItem, val isSelected: Boolean)

/**
 * The pop art palettes: loads the list, keeps the selection in the request data (so it survives
 * recreation) and paints a levels bitmap with the selected palette.
 */
class CysaTixFilterViewModel(app: Application, private val requestData: CysaTixRequestData?) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()
    private val japper = Japper.Builder(app).build()

    private val mutableItems = MutableLiveData<List<PopArtItemViewState>>(emptyList())
    val items: LiveData<List<PopArtItemViewState>> = mutableItems

    /**
     * Null while the list is empty or before it has loaded.
     */
    val selectedItem: PopArtItem? get() = mutableItems.value?.firstOrNull { it.isSelected }?.item
    val proItemCount: Int get() = mutableItems.value?.count { it.item.pro } ?: 0

    init {
        disposables.add(
            japper.fetch(PopArtItemsResponse::class.java, "popart/popart_items.json")
                .filter { !it.isLoading }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource ->
                    val items = resource.data?.items.orEmpty()
                    // The requested palette, else the first.
                    val selectedId = requestData?.selectedItemId?.takeIf { id -> items.any { it.id == id } } ?: items.firstOrNull()?.id
                    mutableItems.value = items.map { PopArtItemViewState(it, it.id == selectedId) }
                    // Written back so that the request data names the palette actually shown, even
                    // when the requested id was not in the list.
                    requestData?.selectedItemId = selectedId
                }, {})
        )
    }

    fun selectItem(position: Int) {
        val current = mutableItems.value.orEmpty()
        // A position out of range, such as -1, is ignored.
        val item = current.getOrNull(position)?.item ?: return
        // Clicking the palette that is already selected sends no analytics event and leaves the
        // list unchanged.
        if (item == selectedItem) return
        CysaTixAnalytics.sendItemClicked(item.id)
        requestData?.selectedItemId = item.id
        mutableItems.value = current.map { it.copy(isSelected = it.item == item) }
    }

    /** Each grey step of [levels] becomes the selected palette's colour for that step. */
    fun render(levels: Bitmap): Bitmap? {
        // With no selection nothing is painted, and the method returns null.
        val colors = selectedItem?.colors?.map(Color::parseColor) ?: return null
        val width = levels.width
        val pixels = IntArray(width * levels.height)
        levels.getPixels(pixels, 0, width, 0, 0, width, levels.height)
        for (i in pixels.indices) {
            // HdrFilterLoader writes greys of 0, 85, 170 and 255. Grey 170 gives index 170 * 3 /
            // 255 = 2, so that pixel takes the palette's third colour. With a three-colour
            // palette, grey 255 gives index 3, which is coerced to 2, so the top two steps share
            // the last colour.
            pixels[i] = colors[HdrFilterLoader.indexOf(pixels[i]).coerceAtMost(colors.size - 1)]
        }
        return Bitmap.createBitmap(pixels, width, levels.height, Bitmap.Config.ARGB_8888)
    }

    override fun onCleared() {
        // Disposing stops a fetch that is still running from setting items after the view model is
        // cleared.
        disposables.dispose()
        japper.destroy()
        super.onCleared()
    }
}
