/*
 * Exposes settings screen state as LiveData by merging stored settings with the pro status and the
 * configured home page version, and writes toggles back through the data source. The init
 * collector is the only writer of state. toggleHomePageType only saves, so the visible state
 * changes only when the combined flow next emits.
 */
package com.elvalia.homepagelib.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import appconfig.AppConfig
import com.elvalia.homepagelib.HomePageType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsDataSource: SettingsDataSource,
    private val settingsProProvider: SettingsProProvider
) : ViewModel() {

    private val mutableState = MutableLiveData<SettingsUiState>()
    val state: LiveData<SettingsUiState> = mutableState

    init {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then again whenever
            // either one does, pairing it with the other's latest value.
            settingsDataSource.settingsDataFlow().combine(settingsProProvider.isAppProFlow()) { settingsData, isAppPro ->
                SettingsUiState(settingsData, AppConfig.getInstance().getHomePageVersion(), isAppPro)
            }.collect {
                mutableState.value = it
            }
        }
    }

    fun toggleHomePageType() {
        viewModelScope.launch {
            // State is null until the first combined emission, so a toggle before then does
            // nothing.
            mutableState.value?.let {
                val toggleHomePageType =
                    if (it.settingsData.homePageType == HomePageType.NEW) HomePageType.OLD else HomePageType.NEW
                val settingsData = it.settingsData.copy(homePageType = toggleHomePageType)
                settingsDataSource.saveSettingsData(settingsData)
            }
        }
    }

    fun getHomePageType(): HomePageType {
        // Falls back to OLD until the first state arrives.
        return mutableState.value?.settingsData?.homePageType ?: HomePageType.OLD
    }

    companion object {

        val FACTORY = ViewModelInitializer(SettingsViewModel::class.java) {
            // The !! throws a NullPointerException if the creation extras carry no Application.
            val appContext = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application).applicationContext
            val settingsDataSource = SettingsDataSource.getInstance(appContext)
            SettingsViewModel(settingsDataSource, SettingsProProvider(appContext))
        }
    }
}
