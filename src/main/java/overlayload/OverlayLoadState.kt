package overlayload

/**
 * How the overlay tab's selection stands: not loaded yet, nothing applied, the chosen item
 * loading, applied, or failed to load.
 */
sealed class OverlayLoadState {
    object Idle : OverlayLoadState()
    object Empty : OverlayLoadState()
    object Loading : OverlayLoadState()
    class Success(val value: Boolean) : OverlayLoadState()
    class Failed(val value: Throwable) : OverlayLoadState()
}
