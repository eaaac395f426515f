package shared.modules.services

import android.app.Application
import com.elvalia.payboxlib.PayBox
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter

/** Start step: the services the screens report to (analytics through EventBox) and the pro status (PayBox's sync). */
object ServicesInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        EventBox.initialize(
            EventSender.Builder(application)
                .addReporter(Reporter(Reporter.ReporterData.EmptyReporterData()))
                .build()
        )
        PayBox.initialize(application)
    }
}
