package shared.modules.core.registry

import error.reporting.ErrorReporterListener
import error.reporting.LyrebirdErrorReporter

/**
 * Holds the app's crash-report provider: every ErrorReporter spelling reports through it.
 */
class ProviderRegistry {
    companion object {
        /**
         * Forwards the provider to LyrebirdErrorReporter; this class keeps no state itself.
         */
        fun setProvider(provider: ErrorReporterListener) {
            LyrebirdErrorReporter.setErrorReporterListener(provider)
        }
    }
}
