/*
 * Holds the detail screen state for one sticker market item and exposes it as LiveData. Call
 * initialize first: it stores the item and sets the first state, and it starts a repository fetch
 * whose matching result is copied into that state. An init-time flow re-emits the state whenever
 * pro status reads true, so observers run again. The lock and readiness checks read the stored
 * item and the current state.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.RewardedUnlockState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import qb.NetworkUtils
import app.resources2.StickerMarketRepository
import extensions.addDisposable
import extensions.disposeAll
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class StickerMarketDetailViewModel(private val app: Application) : AndroidViewModel(app) {
    private val disposables = CompositeDisposable()
    /**
     * Set only by initialize; downloadSticker, getDetailModel, isContentReady and isPremiumLocked
     * throw if called before it.
     */
    private lateinit var marketDetailModel: MarketDetailModel.Sticker
    private val repository = StickerMarketRepository.create(app.applicationContext)


    /**
     * The !! makes this throw until initialize has stored a first state.
     */
    private val state: StickerMarketDetailViewState
        get() = stateLiveData.value!!

    private val stateLiveData = MutableLiveData<StickerMarketDetailViewState>()
    val liveState: LiveData<StickerMarketDetailViewState>
        get() = stateLiveData

    // Re-emits the current state so that observers refresh.
    private fun refreshState() {
        // Assigning the same object still notifies observers; before initialize the value is null
        // and nothing is emitted.
        stateLiveData.value?.let { resultState ->
            stateLiveData.value = resultState
        }
    }

    fun initialize(marketDetailModel: MarketDetailModel.Sticker) {
        this.marketDetailModel = marketDetailModel

        stateLiveData.value = StickerMarketDetailViewState(marketDetailModel)

        disposables.addDisposable(
            repository.fetcher
                .fetch(marketDetailModel.marketItem.marketGroupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val fetchResult = it.data
                        // A result whose group id differs from this item's group id is dropped,
                        // leaving the state unchanged.
                        if (fetchResult?.groupId == marketDetailModel.marketItem.marketGroupId) {
                            stateLiveData.value =
                                state.copy(
                                    fetchResult = it
                                )
                        }
                    }, {}
                )
        )
    }

    override fun onCleared() {
        // Disposes the fetch subscription so no result arrives after clearing.
        disposables.disposeAll()
        super.onCleared()
    }

    fun downloadSticker() {
        repository.download(marketDetailModel.marketItem)
    }

    fun getDetailModel(): MarketDetailModel = marketDetailModel

    fun isContentReady(): Boolean {
        // True when the fetch status is SUCCESS or the item is downloaded; with no fetch result
        // yet, only a downloaded item counts as ready.
        return !(state.fetchResult?.status != Status.SUCCESS && !marketDetailModel.isDownloaded)
    }

    init {
        // The collection is tied to viewModelScope; only true values trigger a refresh.
        viewModelScope.launch {
            NetworkUtils.isAppProAsFlow(app)
                .filter { it == true }.collectLatest {
                    refreshState()
                }
        }
    }

    /**
     * Locked only when all three hold: no rewarded unlock, the item is not FREE, and the app is
     * not pro.
     */
    fun isPremiumLocked() =
        !RewardedUnlockState.isUnlocked() && marketDetailModel.marketItem.availableType != AvailableType.FREE && !NetworkUtils.isAppPro(
            app
        )

}
