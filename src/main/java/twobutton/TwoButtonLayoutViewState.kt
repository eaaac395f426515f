package twobutton

/**
 * Two buttons side by side.
 */
data class TwoButtonLayoutViewState(private val config: TwoButtonHomePageConfig) {
    /**
     * Equality compares the whole config, its only constructor property.
     */
    val buttonOne get() = config.buttonOne
    val buttonTwo get() = config.buttonTwo
}
