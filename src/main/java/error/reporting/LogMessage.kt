/*
 * Value pair of a log tag and its message, compared by content.
 */
package error.reporting

data class LogMessage(val tag: String, val message: String)
