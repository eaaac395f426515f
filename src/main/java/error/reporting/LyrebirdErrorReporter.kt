/*
 * A process-wide relay that forwards errors and log messages to listeners the application
 * registers. If a listener is missing, it logs a reminder and the report goes nowhere.
 */
package error.reporting

import android.util.Log

object LyrebirdErrorReporter {

    private var errorReporterListener: ErrorReporterListener? = null
    private var logReporterListener: LogReporterListener? = null

    fun reportError(throwable: Throwable) {
        if (errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        // Reports made before setErrorReporterListener is called are not queued. They are dropped
        // after the reminder is logged.
        errorReporterListener?.onErrorReported(throwable)
    }

    fun report(throwable: Throwable) = reportError(throwable)

    fun reportLog(logMessage: LogMessage) {
        if (logReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setLogReporterListener() in your application?"
            )
        }
        // Log messages follow the same rule: they are dropped when no LogReporterListener is set.
        logReporterListener?.onLogReported(logMessage)
    }

    fun setErrorReporterListener(errorReporter: ErrorReporterListener) {
        errorReporterListener = errorReporter
    }

    fun setLogReporterListener(logReporter: LogReporterListener) {
        logReporterListener = logReporter
    }
}
