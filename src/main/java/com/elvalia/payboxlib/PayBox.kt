package com.elvalia.payboxlib

import android.content.Context
import com.elvalia.billinglib.SubscriptionPreferences
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import payments.subscription.SubscriptionService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import subscriptionapi.SubscriptionAPI

/**
 * Runs a full sync against the store and the purchase server (base URL: the setting
 * purchase_api_base_url) and keeps its answer as the app's pro status. A failed sync leaves the
 * status as it was.
 */
object PayBox {

    private var localDataSource: InAppProductLocalDataSource? = null

    suspend fun syncAll(context: Context): SyncResult {
        val appContext = context.applicationContext
        val subscriptionService = Retrofit.Builder()
            .baseUrl(appContext.getString(R.string.purchase_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SubscriptionService::class.java)
        val result = SyncController().syncAll(
            InAppProductSyncController(inAppProductLocalDataSource(appContext)),
            SubscriptionSyncController(SubsStatusRemoteDataSource(SubscriptionAPI(subscriptionService)))
        )
        if (result is SyncResult.Success) {
            SubscriptionPreferences.setSubscribed(appContext, result.result.isUserPro)
        }
        return result
    }

    /**
     * One instance per process: DataStore allows one active store per file.
     */
    @Synchronized
    internal fun inAppProductLocalDataSource(context: Context): InAppProductLocalDataSource =
        localDataSource ?: InAppProductLocalDataSource(context.applicationContext).also { localDataSource = it }
}
