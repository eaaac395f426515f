/*
 * Exposes a config's four buttons to the layout, read from the config on each access.
 */
package fourbutton

/**
 * Four buttons in two rows.
 */
data class FourButtonLayoutViewState(private val config: FourButtonHomePageConfig) {
    val buttonOne get() = config.buttonOne
    val buttonTwo get() = config.buttonTwo
    val buttonThree get() = config.buttonThree
    val buttonFour get() = config.buttonFour
}
