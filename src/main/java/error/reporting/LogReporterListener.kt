/*
 * Single-method callback that receives a reported LogMessage and can be written as a lambda.
 */
package error.reporting

fun interface LogReporterListener {
    fun onLogReported(logMessage: LogMessage)
}
