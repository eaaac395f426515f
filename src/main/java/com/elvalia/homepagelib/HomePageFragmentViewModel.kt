/*
 * Holds the home page config as LiveData and reloads it from HomePageConfigProvider each time the
 * pro-status flow emits. The same pro-status flow is also exposed directly as LiveData, and the
 * native ad flow is passed straight through from AdLibManager. Instances come from the companion
 * initializer, which initializes SettingsDataSource before it builds the config provider.
 */
package com.elvalia.homepagelib

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.adlib.AdLibManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import com.elvalia.homepagelib.settings.SettingsDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import prostatus.ProStatus.isAppProAsFlow

internal class HomePageFragmentViewModel constructor(
    private val appContext: Context,
    private val homePageConfigProvider: HomePageConfigProvider,
) : ViewModel() {

    private val mutableState = MutableLiveData<HomePageConfig>()
    val state: LiveData<HomePageConfig> = mutableState

    /**
     * This is its own collection of the pro-status flow, separate from the one in init, and it
     * runs only while the LiveData has active observers.
     */
    val isPro: LiveData<Boolean> = isAppProAsFlow(appContext).asLiveData(
        viewModelScope.coroutineContext
    )

    val nativeAdFlow: Flow<NativeAdState?> = AdLibManager.getNativeAdFlow()

    init {
        // Rebuild the page state whenever the pro status changes
        viewModelScope.launch {
            isAppProAsFlow(appContext).collectLatest {
                // The emitted pro flag is ignored and only triggers a reload. Because of
                // collectLatest, a newer emission cancels the block for an older one if that block
                // is still suspended.
                mutableState.value = homePageConfigProvider.loadHomePageConfig()
            }
        }
    }

    companion object {
        val initializer = ViewModelInitializer(HomePageFragmentViewModel::class.java) {
            // The !! throws if the factory was not given the application in its creation extras.
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            val appContext = application.applicationContext

            SettingsDataSource.initialize(appContext = appContext)
            val homePageConfigProvider = HomePageConfigProvider(context = appContext)

            HomePageFragmentViewModel(
                appContext = appContext,
                homePageConfigProvider = homePageConfigProvider
            )
        }
    }
}
