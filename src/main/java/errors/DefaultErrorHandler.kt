package errors

import errorreporter.ErrorReporter

/** Hands the sticker library's errors to the app's error reporting. */
class DefaultErrorHandler : ErrorHandler {
    /**
     * Every throwable is passed on, and none is filtered or rethrown here.
     */
    override fun onError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }
}
