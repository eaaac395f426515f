package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import pushtoken.PushTokenApi
import kotlin.coroutines.resume

/** The push service's token; none without a push token api. */
internal class PushTokenProvider(private val userDataSource: UserDataSource, private val pushTokenApi: PushTokenApi?) {
    /**
     * Without an api the flow gives a single null, so nothing is sent.
     */
    fun getPushToken(): Flow<String?> = pushTokenApi?.pushToken() ?: flowOf(null)
}

/** The last user id and token sent, and when. */
internal class PushTokenPreferences(private val context: Context) {

    suspend fun latestSent(): Triple<String?, String?, Long> = context.dataStore.data.first().let {
        // A time never saved reads as 0, so the interval has always passed before a first send.
        Triple(it[latestUserIdSentKey], it[latestTokenSentKey], it[latestTimeSentKey] ?: 0L)
    }

    suspend fun saveLatestSent(userId: String?, pushToken: String?) {
        context.dataStore.edit {
            // A null value keeps the one saved before, but the time is updated anyway.
            userId?.let { id -> it[latestUserIdSentKey] = id }
            pushToken?.let { token -> it[latestTokenSentKey] = token }
            it[latestTimeSentKey] = System.currentTimeMillis()
        }
    }
}

/**
 * A pair is sent when Firestore is on, both values are known, and the pair changed or the sync interval passed.
 */
internal class PushTokenFireStoreSenderAcceptancePolicy(
    private val pushTokenPreferences: PushTokenPreferences,
    private val pushTokenConfig: PushTokenConfig
) {
    suspend fun shouldSend(userId: String?, pushToken: String?): Boolean {
        // Without both values there is nothing to store, so the check ends before the preferences
        // are read.
        if (!pushTokenConfig.useFireStore || userId == null || pushToken == null) return false
        val (lastUserId, lastToken, lastTime) = pushTokenPreferences.latestSent()
        // A changed user or token is sent at once. Otherwise, with a one-day interval, a pair sent
        // ten hours ago is not sent again.
        return userId != lastUserId || pushToken != lastToken ||
            System.currentTimeMillis() - lastTime >= pushTokenConfig.syncIntervalInMillis
    }
}

/** Stores the user's push token in Firestore (collection push_tokens, one document per user). */
internal class PushTokenFireStoreDataSource {
    /**
     * set replaces the whole document. Failure resumes with Failed instead of throwing, so callers
     * must check the result.
     */
    suspend fun sendPushToken(userId: String?, pushToken: String?): PushTokenResult =
        suspendCancellableCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("push_tokens").document(userId.toString())
                .set(mapOf("token" to pushToken, "time" to System.currentTimeMillis()))
                .addOnSuccessListener(FunctionSuccessListener { continuation.resume(PushTokenResult.Success()) })
                .addOnFailureListener { continuation.resume(PushTokenResult.Failed(it)) }
        }
}
