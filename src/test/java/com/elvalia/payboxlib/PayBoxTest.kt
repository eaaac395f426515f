package com.elvalia.payboxlib

import android.net.Uri
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.elvalia.billinguilib.fragment.purchase.RestoreState
import com.elvalia.billinguilib.fragment.purchase.toRestoreState
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatus
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubscriptionStatusMapper
import com.elvalia.payboxlib.controller.sync.SyncFailReason
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pro.AppProStatus
import purchaseapi.PurchaseApiServer
import subscription.isAppPro

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayBoxTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        PurchaseApiServer.start(Uri.parse(app.getString(R.string.purchase_api_base_url)).port)
    }

    @After
    fun reset() {
        PurchaseApiServer.stop()
        PurchaseApiServer.clearForTest()
        BillingClient.clearPurchasesForTest()
    }

    @Test
    fun statusCodesDecidePro() {
        val mapper = SubscriptionStatusMapper()
        fun isPro(code: Float?): Boolean {
            val data = mapper.toLocalModel(
                SubsStatusResult.Success(null, "t", null, null, code, SubscriptionStatus(code, null), SubscriptionStatus(0.1f, null))
            )
            return SyncResult.Success(data, InAppProductData()).result.isUserPro
        }
        assertEquals(listOf(true, true, true, false, false, false), listOf(3f, 2f, 1f, 0f, -7f, null).map(::isPro))
        val active = mapper.toLocalModel(
            SubsStatusResult.Success(null, "t", null, null, 3f, SubscriptionStatus(3f, null), SubscriptionStatus(0.1f, null))
        )
        assertEquals(StatusType.ACTIVE_AUTO_REN_ON, active.statusType)
        assertEquals(SubStatusType.TRIAL, active.subStatusType)
        assertFalse(SyncResult.Success(mapper.toLocalModel(SubsStatusResult.Failed(Exception())), InAppProductData()).result.isUserPro)
    }

    @Test
    fun proOnlyWhenATestSetsIt() = runBlocking {
        val result = PayBox.syncAll(app)
        assertEquals(RestoreState.Restored(isUserPro = false), result.toRestoreState())
        assertFalse(isAppPro(app))
        assertFalse(AppProStatus.isAppProAsFlow(app).first())

        BillingClient.recordPurchaseForTest(BillingClient.Purchase("pro_yearly", BillingClient.SUBS, "token-1"))
        assertFalse((PayBox.syncAll(app) as SyncResult.Success).result.isUserPro)
        assertFalse(isAppPro(app))

        PurchaseApiServer.setSubscriptionStatusForTest("token-1", StatusType.ACTIVE_AUTO_REN_OFF.type)
        assertEquals(RestoreState.Restored(isUserPro = true), PayBox.syncAll(app).toRestoreState())
        assertTrue(AppProStatus.isAppProAsFlow(app).first())
    }

    @Test
    fun syncAllCombinesSubscriptionAndInAppResults() = runBlocking {
        BillingClient.recordPurchaseForTest(BillingClient.Purchase("pro_lifetime", BillingClient.INAPP, "token-2"))
        BillingClient.recordPurchaseForTest(BillingClient.Purchase("pro_yearly", BillingClient.SUBS, "token-3"))
        assertFalse((PayBox.syncAll(app) as SyncResult.Success).result.isUserPro)

        // A verified in-app product makes the user pro though the subscription is not active.
        PayBox.inAppProductLocalDataSource(app).verifyInAppProduct(InAppProductData(InAppProduct("pro_lifetime", "token-2")))
        val success = PayBox.syncAll(app) as SyncResult.Success
        assertTrue(success.result.isUserPro)
        assertEquals("token-2", success.inAppProductDataResponse.inAppProduct?.purchaseToken)

        // A subscription failure wins over the in-app success, and keeps the status as it was.
        PurchaseApiServer.stop()
        val failure = PayBox.syncAll(app) as SyncResult.Failure
        assertEquals(SyncFailReason.SUBSCRIPTION_STATUS_ERROR, failure.syncFailReason)
        assertEquals(RestoreState.Restored(isUserPro = false), failure.toRestoreState())
        assertTrue(isAppPro(app))
    }
}
