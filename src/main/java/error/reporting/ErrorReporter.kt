/*
 * Gives LyrebirdErrorReporter the name ErrorReporter in this package.
 */
package error.reporting

typealias ErrorReporter = LyrebirdErrorReporter
