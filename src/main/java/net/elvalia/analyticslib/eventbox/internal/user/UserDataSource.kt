package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * The user id (kept across launches) and the user properties that the reporters are given.
 */
internal class UserDataSource private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("eventbox_user", Context.MODE_PRIVATE)
    /**
     * The id is restored from preferences; the properties live only in memory and start empty each
     * launch.
     */
    private val userId = MutableStateFlow(preferences.getString(KEY_USER_ID, null))
    private val userProperties = MutableStateFlow<Map<String, Any?>>(emptyMap())

    fun userIdFlow(): Flow<String?> = userId

    fun userPropertiesFlow(): Flow<Map<String, Any?>> = userProperties

    suspend fun setUserId(id: String) {
        // apply() writes in the background, while the flow has the new id at once.
        preferences.edit().putString(KEY_USER_ID, id).apply()
        userId.value = id
    }

    /** New values are merged over the ones set before. */
    suspend fun setUserProperties(properties: Map<String, Any?>) {
        // A key given again replaces its value, and a null value is stored as null. For example,
        // {a=1} followed by {a=2, b=3} gives {a=2, b=3}.
        userProperties.update { it + properties }
    }

    /**
     * This clears the saved id as well as both flows.
     */
    suspend fun reset() {
        preferences.edit().remove(KEY_USER_ID).apply()
        userId.value = null
        userProperties.value = emptyMap()
    }

    companion object {
        private const val KEY_USER_ID = "user_id"

        fun create(context: Context, scope: CoroutineScope): UserDataSource = UserDataSource(context)
    }
}

/** Gives the reporters user properties; refresh is called each time the tools become ready. */
fun interface UserPropertyProvider {
    suspend fun userProperties(): Map<String, Any?>
}

/** The user id as a user property, once there is one. */
internal class DefaultUserPropertiesProvider(private val userDataSource: UserDataSource) : UserPropertyProvider {
    override suspend fun userProperties(): Map<String, Any?> =
        userDataSource.userIdFlow().first()?.let { mapOf("user_id" to it) } ?: emptyMap()
}

internal object UserPropertyProviders {
    /**
     * The default goes first, so an app provider that also gives user_id overrides it.
     */
    fun merge(usersProviders: List<UserPropertyProvider>, defaultProvider: UserPropertyProvider): List<UserPropertyProvider> =
        listOf(defaultProvider) + usersProviders
}

/** Collects every provider's properties into the user data, later providers winning on the same key. */
internal class UserPropertyProviderMerger(
    private val userPropertyProviders: List<UserPropertyProvider>,
    private val userDataSource: UserDataSource
) {
    suspend fun refresh() {
        // The fold starts from an empty map each time, and the result is merged over the user
        // data, so earlier keys survive.
        userDataSource.setUserProperties(userPropertyProviders.fold(emptyMap()) { all, provider -> all + provider.userProperties() })
    }
}
