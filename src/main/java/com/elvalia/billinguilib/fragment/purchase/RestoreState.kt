/*
 * Restore flow states: idle, loading, or restored with the user's pro flag.
 */
package com.elvalia.billinguilib.fragment.purchase

sealed class RestoreState {

    object Idle : RestoreState()

    object Loading : RestoreState()

    data class Restored(val isUserPro: Boolean) : RestoreState()
}
