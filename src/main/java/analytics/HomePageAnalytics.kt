package analytics

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object HomePageAnalytics {

    /**
     * A tap on the home page: the module it opens (absent for the cover), the place tapped and how
     * many main buttons the page shows.
     */
    fun sendButtonClickEvent(module: String?, buttonType: String, mainButtonsPattern: Int) {
        // A null module is sent as "none", so the module key is always present.
        EventBox.trackRequest(
            EventRequest.Builder("home_page_button_clicked")
                .addData("module" to (module ?: "none"))
                .addData("button" to buttonType)
                .addData("pattern" to mainButtonsPattern)
                .build()
        )
    }
}
