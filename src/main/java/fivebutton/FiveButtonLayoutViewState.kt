package fivebutton

/**
 * The large side button and the four buttons beside it.
 */
data class FiveButtonLayoutViewState(private val config: FiveButtonHomePageConfig) {
    /**
     * Each getter reads the config, so equality and hashing depend on config alone.
     */
    val sideMainButton get() = config.buttonMain
    val buttonOne get() = config.buttonOne
    val buttonTwo get() = config.buttonTwo
    val buttonThree get() = config.buttonThree
    val buttonFour get() = config.buttonFour
}
