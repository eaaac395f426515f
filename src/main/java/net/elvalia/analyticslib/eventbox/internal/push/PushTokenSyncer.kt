/*
 * Sends the current user's push token through the FireStore data source when an acceptance policy
 * allows it, and records what was sent only after success. create builds a single
 * PushTokenPreferences and hands it to both the policy and the syncer, so the policy holds the
 * same store that sync writes to. Each sync call reads one user id and one token, asks the policy,
 * sends, and then saves or does nothing depending on the result.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class PushTokenSyncer(
    private val fireStoreSenderAcceptancePolicy: PushTokenFireStoreSenderAcceptancePolicy,
    private val fireStoreDataSource: PushTokenFireStoreDataSource,
    private val pushTokenPreferences: PushTokenPreferences,
    private val userDataSource: UserDataSource,
    private val pushTokenProvider: PushTokenProvider
) {
    companion object {
        fun create(
            context: Context,
            userDataSource: UserDataSource,
            pushTokenProvider: PushTokenProvider,
            pushTokenConfig: PushTokenConfig
        ): PushTokenSyncer {
            // The same instance goes to the policy and to the syncer, so saveLatestSent writes
            // into the store the policy was built with.
            val pushTokenPreferences = PushTokenPreferences(context)
            val fireStoreSenderAcceptancePolicy =
                PushTokenFireStoreSenderAcceptancePolicy(pushTokenPreferences, pushTokenConfig)
            val fireStoreDataSource = PushTokenFireStoreDataSource()

            return PushTokenSyncer(
                fireStoreSenderAcceptancePolicy = fireStoreSenderAcceptancePolicy,
                fireStoreDataSource = fireStoreDataSource,
                pushTokenPreferences = pushTokenPreferences,
                userDataSource = userDataSource,
                pushTokenProvider = pushTokenProvider
            )
        }
    }

    //region Api methods

    suspend fun sync() {
        // first() takes only the current value and stops collecting; it suspends until each flow
        // emits, and throws if a flow completes without emitting.
        val userId = userDataSource.userIdFlow().first()
        val pushToken = pushTokenProvider.getPushToken().first()

        Log.d("PushTokenSyncer", pushToken.toString())

        val shouldSendToFireStore = fireStoreSenderAcceptancePolicy.shouldSend(userId, pushToken)

        // A declined sync neither sends nor saves, so the saved state stays as it was.
        if (!shouldSendToFireStore) {
            return
        }

        val pushTokenResult =
            fireStoreDataSource.sendPushToken(userId, pushToken)

        when (pushTokenResult) {
            is PushTokenResult.Success -> {
                // Saving happens only on success, so a failed send leaves the previous record in
                // place for the policy to see next time.
                pushTokenPreferences.saveLatestSent(userId, pushToken)
            }
            is PushTokenResult.Failed -> {
                // Nothing is saved, so the token is sent again on the next sync.
            }
        }
    }

}
