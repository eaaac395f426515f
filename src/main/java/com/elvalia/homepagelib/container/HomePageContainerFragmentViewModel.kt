/*
 * ViewModel that exposes the home page type stream. Its initializer first sets up the settings
 * source with the Application taken from the creation extras.
 */
package com.elvalia.homepagelib.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.homepagelib.settings.SettingsDataSource
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.initializer.HomePageInitializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class HomePageContainerFragmentViewModel : ViewModel() {

    companion object {

        val viewModelInitializer = ViewModelInitializer(
            HomePageContainerFragmentViewModel::class.java
        ) {
            // checkNotNull throws IllegalStateException when the extras carry no Application. This
            // runs on every creation of this ViewModel.
            SettingsDataSource.initialize(checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            HomePageContainerFragmentViewModel()
        }
    }

    /**
     * distinctUntilChanged drops repeated values, so the type sequence A, A, B reaches collectors
     * as A, B.
     */
    val homePageTypeFlow: Flow<HomePageType> = HomePageInitializer.getHomePageFlow().distinctUntilChanged()
}
