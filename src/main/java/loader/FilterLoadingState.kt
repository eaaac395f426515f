package loader

/**
 * Where a catalogue item's files are: not asked for yet, downloading, ready to draw, or failed.
 */
sealed class FilterLoadingState {
    object Idle : FilterLoadingState()
    /**
     * Downloading carries the latest progress; Failed the throwable that ended it.
     */
    class Downloading(val progress: Float) : FilterLoadingState()
    object Ready : FilterLoadingState()
    class Failed(val throwable: Throwable) : FilterLoadingState()
}
