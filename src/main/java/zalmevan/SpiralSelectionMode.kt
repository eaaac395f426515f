/*
 * Sealed set of selection modes. SizedMode defaults its width to -1 and its height to 6.
 */
package zalmevan

sealed class SpiralSelectionMode {
    class SizedMode(
        val width: Int = -1,
        val height: Int = 6
    ) : SpiralSelectionMode()
}
