/*
 * Aliases LyrebirdErrorReporter as ErrorReporter under the errorreporter package.
 */
package errorreporter

typealias ErrorReporter = error.reporting.LyrebirdErrorReporter
