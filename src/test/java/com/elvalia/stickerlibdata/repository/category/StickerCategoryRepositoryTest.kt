/*
 * Tests the sticker category sources against a stub StickerService whose category list is fixed
 * and whose collection loads never emit. The first test reads StickerCategoryRepository's stream
 * with the SIM country set to "us". It checks that the bundled categories come first, followed by
 * the server categories that survive the app-type and country filters. The second test checks that
 * StickerCategoryCombiner merges a stored category's collections into the bundled category with
 * the same id, once on every emission.
 */
package com.elvalia.stickerlibdata.repository.category

import android.app.Application
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigController
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerCategoryRepositoryTest {

    /**
     * The id fills both of the first two fields. Each country list becomes one CollectionMetadata
     * whose id is its index and whose country codes are that list.
     */
    private fun category(id: String, appTypes: List<String>?, vararg countryLists: List<String>?) = RemoteStickerCategory(
        id, id, "", 20, "grid", 4, appTypes, null,
        countryLists.mapIndexed { i, codes -> CollectionMetadata(i, "folder", codes) }
    )

    @Test
    fun theServersCategoriesAreKeptForThisAppTypeAndCountryAfterTheBundledOnes() {
        val app = RuntimeEnvironment.getApplication()
        // The SIM reports the country "us", the code the country filter is matched against.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        // The expected list below keeps the PHOTO categories and the lowercase "photo" one, drops
        // VIDEO, and drops the DE-only one. It also keeps any category that has a collection with
        // null countries.
        val service = object : StickerService {
            override fun getStickerCategories() = Single.just(
                listOf(
                    category("everywhere", null, null),
                    category("germany", listOf("PHOTO"), listOf("DE")),
                    category("us_and_de", listOf("PHOTO"), listOf("DE"), listOf("US")),
                    category("mixed", listOf("PHOTO"), listOf("DE"), null),
                    category("video", listOf("VIDEO"), null),
                    category("photo_or_video", listOf("video", "photo"), null)
                )
            )

            // Single.never means no collection ever loads, so only the category list matters here.
            override fun getCollection(filePath: String) = Single.never<RemoteStickerCollection>()
        }
        val repository = StickerCategoryRepository(
            app, AssetCategoryDataSource(), RemoteCategoryDataSource(service), LocalCategoryDataSource(app),
            StickerKeyboardPreferences(app), RemoteConfigController()
        )

        // The stream emits several resources. Only successful ones are taken, and the first that
        // holds "everywhere" includes the server categories. The timeout makes the test fail after
        // 10 s instead of hanging.
        val ids = repository.getStickerCategories { true }
            .filter { it.isSuccess }
            .map { resource -> resource.data!!.map { it.categoryId } }
            .filter { "everywhere" in it }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst()

        // The bundled ids "1" to "8" come first, then the surviving server categories in server
        // order.
        assertEquals((1..8).map { it.toString() } + listOf("everywhere", "us_and_de", "mixed", "photo_or_video"), ids)
    }

    @Test
    fun aStoredCategoryMergedIntoABundledOneAddsItsCollectionsOnceOnEveryUpdate() {
        val bundled = AssetStickerCategory(1, 1, 0, 4, listOf(CollectionMetadata(1)))
        // The stored entity's id "1" matches the bundled category's id 1, and it adds collection
        // 50.
        val stored = StickerCategoryEntity("1", listOf(CollectionMetadata(50)), "pack", "", 1, "grid", 4, emptyList(), emptyList())

        // The stored list is emitted twice.
        val collectionIds = StickerCategoryCombiner.combine(Observable.just(listOf(bundled)), Observable.just(listOf(stored), listOf(stored)))
            .map { categories -> categories.single().collectionMetadataList.map { it.collectionId } }
            .toList().blockingGet()

        // Each emission yields [1, 50], not [1, 50, 50], so collections are not added twice.
        assertEquals(listOf(listOf(1, 50), listOf(1, 50)), collectionIds)
    }
}
