package errors

/** Receives the errors the sticker library reports. */
interface ErrorHandler {
    /**
     * Gets each throwable as the library reports it. DefaultErrorHandler forwards it to the error
     * reporting.
     */
    fun onError(throwable: Throwable)
}
