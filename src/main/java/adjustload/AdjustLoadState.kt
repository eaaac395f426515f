package adjustload

/**
 * How the adjust tab stands: not loaded yet, the chosen adjustment loading, applied, or failed
 * (with its filter id).
 */
sealed class AdjustLoadState {
    object Idle : AdjustLoadState()
    /**
     * Loading and Success carry the filter id and a flag. Failed carries only a string.
     */
    class Loading(val filterId: String, val value: Boolean) : AdjustLoadState()
    class Success(val filterId: String, val value: Boolean) : AdjustLoadState()
    class Failed(val value: String) : AdjustLoadState()
}
