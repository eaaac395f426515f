/*
 * Static entry point that forwards a throwable to LyrebirdErrorReporter.report.
 */
package e.h.n

import error.reporting.LyrebirdErrorReporter

class ExceptionReporter {
    companion object {
        fun report(throwable: Throwable) = LyrebirdErrorReporter.report(throwable)
    }
}
