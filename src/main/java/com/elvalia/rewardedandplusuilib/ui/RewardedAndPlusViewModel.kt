/*
 * Holds one RewardedAndPlusViewState in a MutableStateFlow and exposes it read-only through
 * getState. Each setter launches in viewModelScope and copies the state with a new random
 * hashCode, so every update counts as a new value and reaches collectors. canShow reads the
 * current value directly instead of collecting the flow.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RewardedAndPlusViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(RewardedAndPlusViewState.createDefault())

    private val state = mutableState.asStateFlow()

    fun setModuleName(name: String) {
        viewModelScope.launch {
            mutableState.update {
                // Without a fresh hashCode, setting the same name twice would produce an equal
                // state, and StateFlow would not emit it.
                it.copy(moduleName = name, hashCode = UUID.randomUUID().hashCode())
            }
        }
    }

    fun setProItemCount(count: Int) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(proItemCount = count, hashCode = UUID.randomUUID().hashCode())
            }
        }
    }

    fun setSelectedItemPremium(isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isSelectedItemPremium = isSelectedItemPremium,
                    hashCode = UUID.randomUUID().hashCode()
                )
            }
        }
    }

    fun canShow(context: Context?) = mutableState.value.isVisible(context)

    fun getState(): StateFlow<RewardedAndPlusViewState> = state

    /**
     * Changes only hashCode, so collectors re-check isVisible, whose result also depends on reward
     * status, connectivity and pro status held outside this state.
     */
    fun notifyDataChanged() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(hashCode = UUID.randomUUID().hashCode())
            }
        }
    }
}
