package shared.modules.services

import android.app.Application
import com.elvalia.payboxlib.PayBox
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import net.elvalia.stickerkeyboardlib.StickerKeyboard

/** Start step: the services the screens report to (analytics through EventBox) the pro status (PayBox's sync), the sticker library's application. */
object ServicesInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        // EventBox gets a single reporter, built on empty reporter data.
        EventBox.initialize(
            EventSender.Builder(application)
                .addReporter(Reporter(Reporter.ReporterData.EmptyReporterData()))
                .build()
        )
        // PayBox and the sticker library take the Application, which outlives any screen.
        PayBox.initialize(application)
        StickerKeyboard.initialize(application)
    }
}
