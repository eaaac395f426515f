package com.elvalia.adlib

import com.elvalia.adlib.formats.nativead.NativeAdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Smallest form for the home page build until the ads area lands: no native ad is loaded.
 */
object AdManager {
    fun nativeAdFlow(): Flow<NativeAdState> = emptyFlow()
}
