package com.elvalia.homepagelib.initializer

import com.elvalia.homepagelib.HomePageType
import kotlinx.coroutines.flow.Flow
import com.elvalia.homepagelib.settings.SettingsDataSource

/**
 * Facade API
 */
class HomePageInitializer {

    companion object {

        /**
         * Both switch checks currently always return false.
         */
        suspend fun isHomePageSwitchable(): Boolean = false

        suspend fun isDefaultHomePageSwitchedByUser(): Boolean = false

        /**
         * The home page type the settings hold (OLD until the settings are initialized).
         */
        fun getHomePageFlow(): Flow<HomePageType> = SettingsDataSource.homePageTypeFlow()
    }
}
