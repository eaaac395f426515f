/*
 * Sealed set of UI states: two objects without data and six classes holding an integer value, two
 * of which also hold an enabled flag.
 */
package ui.state

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()

    class Toggle(val value: Int, val index: Int, val enabled: Boolean) : UiState()
    class Flag(val value: Int, val enabled: Boolean) : UiState()

    class Step(val value: Int) : UiState()
    class Level(val value: Int) : UiState()
    class Range(val value: Int) : UiState()
    class Offset(val value: Int) : UiState()
}
