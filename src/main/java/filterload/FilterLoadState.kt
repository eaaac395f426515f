package filterload

/**
 * How the filter tab's selection stands: not loaded yet, nothing applied, the chosen item
 * loading, applied, or failed to load.
 */
sealed class FilterLoadState {
    /**
     * Idle is before any load, while Empty means loaded with nothing applied.
     */
    object Idle : FilterLoadState()
    object Empty : FilterLoadState()
    object Loading : FilterLoadState()
    class Success(val value: Boolean) : FilterLoadState()
    /**
     * Carries the error that made the chosen item fail to load.
     */
    class Failed(val value: Throwable) : FilterLoadState()
}
