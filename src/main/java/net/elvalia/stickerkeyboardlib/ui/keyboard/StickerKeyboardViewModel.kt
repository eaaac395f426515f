/*
 * Loads the sticker categories once, when the view model is created, and publishes them as tabs.
 * The repository refetches from the server only when more than a day has passed since the stored
 * service update time. Selecting a new tab marks it seen and reports its index, and indexOf finds
 * the tab holding a market pack's collection. The subscription is disposed in onCleared.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import handler.RepositoryHandler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.ui.DisposableViewModel
import remoteconfig.RemoteConfigController

/**
 * The keyboard's tabs, one per sticker category (the bundled ones and the sticker server's, which
 * are fetched again once a day); a server category not opened yet shows a "new" badge until its
 * tab is selected.
 */
class StickerKeyboardViewModel(application: Application) : DisposableViewModel(application) {

    private val preferences = StickerKeyboardPreferences(application)

    /**
     * Starts with an empty tab list, so observers see the empty state before loading ends.
     */
    private val tabsData = MutableLiveData(KeyboardTabsState(emptyList()))
    val tabs: LiveData<KeyboardTabsState> = tabsData

    private val newBadgeIndexData = MutableLiveData<Int>()
    val newBadgeIndex: LiveData<Int> = newBadgeIndexData

    /**
     * Subscribed on the io scheduler when the view model is created, which is why results are
     * posted rather than set.
     */
    private val categories: Disposable = StickerCategoryRepository(
        application,
        AssetCategoryDataSource(),
        RemoteCategoryDataSource(ServiceProvider.stickerService),
        LocalCategoryDataSource(application),
        preferences,
        RemoteConfigController()
    ).getStickerCategories(RepositoryHandler { System.currentTimeMillis() - preferences.getServiceUpdateTime() > FETCH_INTERVAL })
        .subscribeOn(Schedulers.io())
        .subscribe({ resource ->
            val categories = resource.data ?: return@subscribe
            // Resources without data leave the current tabs unchanged; only server categories not
            // yet seen get the new badge, and bundled ones never do.
            tabsData.postValue(KeyboardTabsState(categories.map { category ->
                val tab = KeyboardTab(category, isNew = false)
                tab.copy(isNew = category !is AssetStickerCategory && !preferences.isNewCollectionSeen(tab.seenKey))
            }))
        }, { StickerKeyboard.reportError(it) })

    fun onTabSelected(index: Int) {
        // Out-of-range indexes are ignored.
        val tab = tabsData.value?.tabs?.getOrNull(index) ?: return
        if (tab.isNew) {
            preferences.setNewCollectionSeen(tab.seenKey)
            // Set directly, so this must run on the main thread; the tab's isNew flag in the state
            // stays unchanged.
            newBadgeIndexData.value = index
        }
    }

    /** The tab that holds the market's sticker pack, or -1. */
    fun indexOf(sticker: MarketDetailModel.Sticker): Int =
        tabsData.value?.tabs?.indexOfFirst { tab ->
            tab.category.collectionMetadataList.any { it.collectionId == sticker.marketItem.collectionId }
        } ?: -1

    override fun onCleared() {
        categories.dispose()
        super.onCleared()
    }

    private companion object {
        /**
         * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        const val FETCH_INTERVAL = 24 * 60 * 60 * 1000L
    }
}
