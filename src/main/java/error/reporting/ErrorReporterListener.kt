/*
 * Single-method callback that receives a reported throwable and can be written as a lambda.
 */
package error.reporting

fun interface ErrorReporterListener {
    fun onErrorReported(throwable: Throwable)
}
