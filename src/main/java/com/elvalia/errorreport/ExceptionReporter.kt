/*
 * Lets code in this package name the error reporter by a local alias.
 */
package com.elvalia.errorreport

typealias ExceptionReporter = error.reporting.LyrebirdErrorReporter
