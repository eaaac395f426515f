/*
 * Stores the last saved in-app product and a separate record of which product id was verified,
 * each in its own JSON DataStore file reached through the application context. Each save replaces
 * the whole record. verifyInAppProduct copies only the product id into the lookup store, and
 * isInAppProductVerified compares a given id against that stored id. The two stores are not
 * linked, so the verified id comes from whatever data was passed to verifyInAppProduct.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class InAppProductLocalDataSource(private val applicationContext: Context) {

    private val productSerializer = InAppProductDataSerializer()
    private val verifyLookUpSerializer = InAppProductVerifyLookUpDataSerializer()

    /**
     * The delegates belong to this instance, and DataStore allows only one active store per file
     * in a process, so only one instance should use these files.
     */
    private val inAppProductDataStoreDelegate = dataStore(
        fileName = IN_APP_DATA_FILE_NAME,
        productSerializer
    )

    private val inAppProductVerifiedLookUpDataStoreDelegate = dataStore(
        fileName = IN_APP_DATA_VERIFIED_LOOK_UP_DATA_FILE_NAME,
        verifyLookUpSerializer
    )

    private val Context.inAppProductDataStore: DataStore<InAppProductData>
            by inAppProductDataStoreDelegate

    private val Context.inAppProductVerifiedLookUpDataStore: DataStore<InAppProductVerifyLookUpData>
            by inAppProductVerifiedLookUpDataStoreDelegate

    suspend fun isInAppProductVerified(productId: String): Boolean {
        // Stored "abc" and query "abc" gives true. A null stored id, meaning nothing verified,
        // gives false for every id.
        return getInAppProductVerifiedLookUpData().productId == productId
    }

    suspend fun getInAppProductData(): InAppProductData {
        // first() takes the current stored value, or the default if the file is missing or
        // unparsable, and then stops collecting.
        return applicationContext.inAppProductDataStore.data.first()
    }

    fun getInAppProductDataFlow(): Flow<InAppProductData?> {
        return applicationContext.inAppProductDataStore.data
    }

    suspend fun getInAppProductVerifiedLookUpData(): InAppProductVerifyLookUpData {
        return applicationContext.inAppProductVerifiedLookUpDataStore.data.first()
    }

    suspend fun saveInAppProductData(inAppProductData: InAppProductData) {
        // Ignores the previous value and writes the given data whole. It suspends until DataStore
        // has persisted it.
        applicationContext.inAppProductDataStore.updateData {
            inAppProductData
        }
    }

    suspend fun verifyInAppProduct(inAppProductData: InAppProductData) {
        applicationContext.inAppProductVerifiedLookUpDataStore.updateData {
            // A null product stores a null id, after which every lookup returns false.
            InAppProductVerifyLookUpData(inAppProductData.inAppProduct?.productId)
        }
    }

    companion object {
        private const val IN_APP_DATA_FILE_NAME = "in_app_data_file.json"
        private const val IN_APP_DATA_VERIFIED_LOOK_UP_DATA_FILE_NAME =
            "in_app_verified_data_file.json"
    }
}
