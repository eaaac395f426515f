package pushtoken

import kotlinx.coroutines.flow.Flow

/** The push service's token for this device, null until it has one. */
interface PushTokenApi {
    fun pushToken(): Flow<String?>
}
