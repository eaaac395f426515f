package com.elvalia.duotonelib.japper

import com.elvalia.duotonelib.model.Origin
import com.elvalia.japperlib.core.Japper
import io.reactivex.Observable
import resource.Resource

/** A duotone: its two colours; an item with a [url] is REMOTE, its file fetched before it is shown. */
data class DuoToneItem(
    val id: String,
    val darkColor: String,
    val lightColor: String,
    val url: String? = null,
    val pro: Boolean = false
) {
    /**
     * Origin is derived from url, not stored, so setting url is what makes an item REMOTE.
     */
    val origin: Origin get() = if (url == null) Origin.ASSET else Origin.REMOTE
}

/**
 * Nullable: a document without items leaves this null.
 */
class ItemsResponse(val items: List<DuoToneItem>?)

class ItemsDataLoader(private val japper: Japper) {
    /**
     * The response comes back as Japper gives it, with loading states unfiltered.
     */
    fun loadItemResponseWrapper(): Observable<Resource<ItemsResponse>> =
        japper.fetch(ItemsResponse::class.java, "duotone/duotone_items.json")
}
