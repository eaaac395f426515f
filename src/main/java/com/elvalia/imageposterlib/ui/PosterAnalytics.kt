/*
 * Sends poster-module analytics events through EventBox, one method per event, each building a
 * named request with key-value data. The four lib_* events carry the same module "poster" and ref
 * "home" and differ only in event name. The item events carry the item id, and the saved event
 * also records whether the rewarded-ad manager reports "imageposterlib" as rewarded.
 */
package com.elvalia.imageposterlib.ui

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import rewardedads.RewardedAdManager

object PosterAnalytics {

    /**
     * A null id is reported as the literal "unknown", the same fallback selectedItemId uses in
     * PosterItemViewModel.
     */
    fun sendItemClicked(itemId: String?) {
        EventBox.trackRequest(
            EventRequest.Builder("image_poster_item_clicked")
                .addData("item_id" to (itemId ?: "unknown"))
                .build()
        )
    }

    /**
     * The rewarded flag is read when the event is sent, so it reflects the state at save time.
     */
    fun sendItemSaved(itemId: String) {
        EventBox.trackRequest(
            EventRequest.Builder("image_poster_item_saved")
                .addData("item_id" to itemId)
                .addData("is_rewarded" to RewardedAdManager.isRewarded("imageposterlib"))
                .build()
        )
    }

    fun sendApply() {
        EventBox.trackRequest(
            EventRequest.Builder("lib_apply")
                .addData("module" to "poster")
                .addData("ref" to "home")
                .build()
        )
    }

    fun sendError() {
        EventBox.trackRequest(
            EventRequest.Builder("lib_error")
                .addData("module" to "poster")
                .addData("ref" to "home")
                .build()
        )
    }

    fun sendCancel() {
        EventBox.trackRequest(
            EventRequest.Builder("lib_cancel")
                .addData("module" to "poster")
                .addData("ref" to "home")
                .build()
        )
    }

    fun sendClick() {
        EventBox.trackRequest(
            EventRequest.Builder("lib_click")
                .addData("module" to "poster")
                .addData("ref" to "home")
                .build()
        )
    }

}
