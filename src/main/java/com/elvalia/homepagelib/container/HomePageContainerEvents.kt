package com.elvalia.homepagelib.container

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

internal object HomePageContainerEvents {

    /**
     * Reports which home page (a HomePageType event value) the container shows.
     */
    fun sendEvent(homePageType: Int) {
        // Sent on every call, so showing the same page again reports it again.
        EventBox.trackRequest(
            EventRequest.Builder("home_page_shown")
                .addData("type" to homePageType)
                .build()
        )
    }
}
