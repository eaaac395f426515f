package com.elvalia.homepagelib.settings

import android.content.Context
import kotlinx.coroutines.flow.Flow
import prostatus.ProStatus

/** The pro status the settings show. */
class SettingsProProvider(private val context: Context) {

    fun isAppProFlow(): Flow<Boolean> = ProStatus.isAppProAsFlow(context)
}
