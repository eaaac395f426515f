package com.elvalia.payboxlib

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.elvalia.billinglib.SubscriptionPreferences
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.client.product.FitResult
import com.elvalia.payboxlib.client.product.ProductList
import com.elvalia.payboxlib.client.product.QueryResult
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import payments.subscription.SubscriptionService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import subscriptionapi.SubscriptionAPI

/**
 * The store's products and purchases, and the sync against the store and the purchase server
 * (base URL: the setting purchase_api_base_url) whose answer it keeps as the app's pro status. A
 * failed sync leaves the status as it was.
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

    fun queryProducts(productId: String): QueryResult = try {
        QueryResult.Success(
            ProductList(
                BillingClient.queryProductDetails(listOf(productId), BillingClient.SUBS)
                    .map { FitResult(it.productId, it.formattedPrice, it.freeTrialDays) }
            )
        )
    } catch (exception: Exception) {
        QueryResult.Error(exception)
    }

    /**
     * A purchase counts only once the sync that follows it confirms the user as pro.
     */
    suspend fun purchase(context: Context, productId: String): PurchaseResult = try {
        BillingClient.launchBillingFlow(productId)
        when (val result = syncAll(context)) {
            is SyncResult.Failure -> PurchaseResult.Error(result.throwable)
            is SyncResult.Success -> if (result.result.isUserPro) {
                PurchaseResult.Success(productId)
            } else {
                PurchaseResult.Error(IllegalStateException("The purchase of $productId was not verified"))
            }
        }
    } catch (exception: Exception) {
        PurchaseResult.Error(exception)
    }

    /**
     * One instance per process: DataStore allows one active store per file.
     */
    @Synchronized
    internal fun inAppProductLocalDataSource(context: Context): InAppProductLocalDataSource =
        localDataSource ?: InAppProductLocalDataSource(context.applicationContext).also { localDataSource = it }
}
