/*
 * Aliases LyrebirdErrorReporter as ErrorReporter under the errorreporting package.
 */
package errorreporting

typealias ErrorReporter = error.reporting.LyrebirdErrorReporter
