package reporter

typealias ErrorReporter = error.reporting.LyrebirdErrorReporter
