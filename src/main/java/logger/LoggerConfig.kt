package logger

/** Whether EventBox's own debug reporter logs each event. */
data class LoggerConfig(val isEnabled: Boolean)
