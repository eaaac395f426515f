package reporting

typealias ErrorReporter = error.reporting.LyrebirdErrorReporter
