package glitchload

/**
 * How the glitch tab's selection stands: not loaded yet, nothing applied, the chosen item
 * loading, applied, or failed to load.
 */
sealed class GlitchLoadState {
    object Idle : GlitchLoadState()
    object Empty : GlitchLoadState()
    object Loading : GlitchLoadState()
    /**
     * Success holds a Boolean; Failed holds the throwable of the failed load.
     */
    class Success(val value: Boolean) : GlitchLoadState()
    class Failed(val value: Throwable) : GlitchLoadState()
}
