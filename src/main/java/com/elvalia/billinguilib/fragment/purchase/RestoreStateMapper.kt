/*
 * Turns a sync outcome into a finished restore state, where a failed sync reads as a non-pro user.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.SyncResult

fun SyncResult.toRestoreState(): RestoreState {
    return when (this) {
        is SyncResult.Failure -> RestoreState.Restored(isUserPro = false)
        is SyncResult.Success -> RestoreState.Restored(isUserPro = this.result.isUserPro)
    }
}
