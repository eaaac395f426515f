package com.elvalia.remoteconfiglib

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Reads remote config values. A key with no remote or default value reads as "", so callers fall back
 * to their own sources.
 */
object RemoteConfigManager {

    private val syncStatus = MutableStateFlow(SyncStatus.NOT_STARTED)
    private val gson = Gson()

    fun initialize(defaults: Map<String, Any> = emptyMap()) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaults(defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // Set whether the fetch succeeded or failed, so anything waiting on the status is not
            // left waiting after a failure.
            syncStatus.value = SyncStatus.COMPLETED
        }
    }

    fun syncStatusFlow(): Flow<SyncStatus> = syncStatus

    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    fun <T> getObject(key: String, clazz: Class<T>): T? =
        runCatching { gson.fromJson(getString(key), clazz) }.getOrNull()
}
