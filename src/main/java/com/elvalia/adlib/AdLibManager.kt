package com.elvalia.adlib

import com.elvalia.adlib.formats.nativead.NativeAdState
import kotlinx.coroutines.flow.Flow

/**
 * Smallest form for the home page build until the ads area lands.
 */
object AdLibManager {
    fun getNativeAdFlow(): Flow<NativeAdState?> = AdManager.nativeAdFlow()
}
