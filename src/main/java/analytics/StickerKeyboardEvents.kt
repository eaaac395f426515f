/*
 * The sticker-selection request is built and returned for a caller to send, while market clicks
 * are tracked right away.
 */
package analytics

import android.content.Context
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetSticker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData

/** The sticker keyboard's analytics events. */
object StickerKeyboardEvents {

    fun createSelectedStickerRequest(context: Context, selectedStickerData: SelectedStickerData): EventRequest {
        val sticker = selectedStickerData.sticker
        // An asset sticker is named by the resource entry name of its stickerAssetPath, which must
        // be a valid resource id or Android throws NotFoundException; any other sticker is
        // reported as local.
        val stickerName = if (sticker is AssetSticker) context.resources.getResourceEntryName(sticker.stickerAssetPath) else "local"
        return EventRequest.Builder("sticker_selected")
            .addDataItems("collection_id" to selectedStickerData.collectionId, "sticker" to stickerName)
            .build()
    }

    fun trackMarketClick() {
        EventBox.trackEvent("sticker_market_click")
    }
}
