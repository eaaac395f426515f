/*
 * Ties the store's billing client, the purchase server and local storage together. syncAll builds
 * a Retrofit client for the server from a string resource and runs the in-app and subscription
 * sync controllers through SyncController. On success it writes the pro flag to
 * SubscriptionPreferences and replaces the purchase tables in PurchasedDatabase. initialize and
 * purchase both reach the same syncAll, the latter right after the billing flow is launched, while
 * queryProducts only reads subscription details from the store. One InAppProductLocalDataSource is
 * created on first use and reused by later syncs.
 */
package com.elvalia.payboxlib

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.elvalia.billinglib.SubscriptionPreferences
import com.elvalia.billinglib.client.error.BillingSetupError
import com.elvalia.billinglib.datasource.purchased.PurchaseEntity
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase
import com.elvalia.billinglib.datasource.purchased.PurchasedEntity
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.client.product.FitResult
import com.elvalia.payboxlib.client.product.ProductList
import com.elvalia.payboxlib.client.product.QueryResult
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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

    /**
     * Filled on first use by inAppProductLocalDataSource under the object's lock, then handed to
     * every later InAppProductSyncController.
     */
    private var localDataSource: InAppProductLocalDataSource? = null

    /**
     * Called once at start: refreshes the pro status in the background.
     */
    @JvmStatic
    fun initialize(context: Context) {
        // The application context is taken so the background job holds no reference to the
        // caller's activity.
        val appContext = context.applicationContext
        // The scope is not kept, so nothing here cancels this job, and the SyncResult it returns
        // is discarded; only the side effects of syncAll remain.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { syncAll(appContext) }
    }

    suspend fun syncAll(context: Context): SyncResult {
        val appContext = context.applicationContext
        // A new client is built on each call; Retrofit rejects a base URL that does not end in a
        // slash, so the resource must keep one.
        val subscriptionService = Retrofit.Builder()
            .baseUrl(appContext.getString(R.string.purchase_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SubscriptionService::class.java)
        val result = SyncController().syncAll(
            InAppProductSyncController(inAppProductLocalDataSource(appContext)),
            SubscriptionSyncController(SubsStatusRemoteDataSource(SubscriptionAPI(subscriptionService)))
        )
        // The pro flag is written before the purchase tables, so if recordPurchases throws, the
        // flag stays written and the exception leaves syncAll.
        if (result is SyncResult.Success) {
            SubscriptionPreferences.setSubscribed(appContext, result.result.isUserPro)
            recordPurchases(appContext, result)
        }
        return result
    }

    /**
     * Keeps the store's purchases and the products confirmed as owned in PurchasedDatabase.
     */
    private suspend fun recordPurchases(context: Context, result: SyncResult.Success) {
        // The store is read again here, after the controllers read it, and both subscriptions and
        // in-app purchases go into one list.
        val purchases = BillingClient.queryPurchases(BillingClient.SUBS) + BillingClient.queryPurchases(BillingClient.INAPP)
        val subscription = result.subscriptionDataResponse
        // At most two rows: the verified in-app product, with null fields stored as empty strings,
        // and the first store purchase whose token equals the server's invoice token, taken only
        // when the server status is positive. Example: invoice token T with a positive status and
        // store tokens S and T gives one row, for T.
        val owned = listOfNotNull(
            result.inAppProductDataResponse.inAppProduct?.let { PurchasedEntity(it.productId.orEmpty(), it.purchaseToken.orEmpty()) },
            purchases.firstOrNull { subscription.hasPositiveMainStatusCode() && it.purchaseToken == subscription.invoiceToken }
                ?.let { PurchasedEntity(it.productId, it.purchaseToken) }
        )
        val database = PurchasedDatabase.getDatabase(context)
        // The transaction makes the clear-and-refill of both tables one unit, so no reader sees a
        // table emptied but not yet refilled.
        withContext(Dispatchers.IO) {
            database.runInTransaction {
                database.getPurchaseDao().deleteAll()
                // Every store purchase is stored with its type, owned or not.
                database.getPurchaseDao().insertAll(purchases.map { PurchaseEntity(it.purchaseToken, it.productId, it.productType) })
                database.getPurchasedDao().deleteAll()
                database.getPurchasedDao().insertAll(owned)
            }
        }
    }

    /**
     * Asks only for the subscription details of this one id; any exception becomes an Error with
     * its message, or a fixed text when it has none.
     */
    fun queryProducts(productId: String): QueryResult = try {
        QueryResult.Success(
            ProductList(
                BillingClient.queryProductDetails(listOf(productId), BillingClient.SUBS)
                    .map { FitResult(it.productId, it.formattedPrice, it.freeTrialDays) }
            )
        )
    } catch (exception: Exception) {
        QueryResult.Error(BillingSetupError(exception.message ?: "The store is unavailable"))
    }

    /**
     * A purchase counts only once the sync that follows it confirms the user as pro.
     */
    suspend fun purchase(context: Context, productId: String): PurchaseResult = try {
        // The sync's pro flag, not the store's answer, decides the result; an exception from the
        // flow or the sync becomes an Error.
        BillingClient.launchBillingFlow(productId)
        when (val result = syncAll(context)) {
            is SyncResult.Failure -> PurchaseResult.Error(result.throwable)
            is SyncResult.Success -> if (result.result.isUserPro) {
                PurchaseResult.Success(productId)
            } else {
                // Example: the server reports no positive status and no in-app product was
                // verified, so the sync succeeds but this purchase is an error.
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
