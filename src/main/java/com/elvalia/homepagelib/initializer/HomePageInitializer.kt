package com.elvalia.homepagelib.initializer

import com.elvalia.homepagelib.HomePageType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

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
         * Emits HomePageType.OLD once and then completes.
         */
        fun getHomePageFlow(): Flow<HomePageType> = flowOf(HomePageType.OLD)
    }
}
