/*
 * Holds the detail state of one font item as LiveData and runs its download. setMarketDetailModel
 * must be called before download, isPremium, requiresRewardedAd or getMarketDetailModel, because
 * it fills the lateinit model and sets the first state that currentState dereferences. Download
 * emissions from the font repository arrive on the main thread and are copied into the state's
 * downloadState. A coroutine re-emits the current state whenever the pro flag becomes true, so
 * observers bind again.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.fontslib.model.AvailableType
import fonts.FontLibrary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.RewardedStatus
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import utils.NetworkUtils
import extensions.plusAssign

class FontMarketDetailViewModel(private val app: Application) : AndroidViewModel(app) {

    /////////////////////////////////////////////////////////
    //FIELDS
    /////////////////////////////////////////////////////////

    private val fontRepository = FontLibrary.getOrCreate(app)

    private lateinit var marketDetailModel: MarketDetailModel.Font

    private val state = MutableLiveData<FontMarketDetailViewState>()
    val stateLiveData: LiveData<FontMarketDetailViewState>
        get() = state
    /**
     * The !! throws if this is read before setMarketDetailModel has set a state.
     */
    private val currentState: FontMarketDetailViewState
        get() = state.value!!

    /**
     * collects download disposables
     */
    private val disposables = CompositeDisposable()


    init {
        // The coroutine runs in viewModelScope, so collecting the pro flow stops when the view
        // model is cleared.
        viewModelScope.launch {
            NetworkUtils.isAppProAsFlow(app)
                .filter { it == true }
                .collectLatest {
                    refresh()
                }
        }
    }

    /**
     * The same state object is set again, and setValue notifies active observers even when the
     * value is unchanged. If there is no state yet, nothing happens.
     */
    private fun refresh() {
        state.value?.let { previousState ->
            state.value = previousState
        }
    }

    fun download() {
        val slideTransitionDisposable = fontRepository.downloadFonts(marketDetailModel.marketItem.fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each emission replaces the state with a copy that keeps the model and carries
                // the latest download state.
                state.value = currentState.copy(downloadState = it)
            }

        disposables.plusAssign(slideTransitionDisposable)
    }

    /**
     * Sets market detail model
     */
    fun setMarketDetailModel(marketDetailModel: MarketDetailModel.Font) {
        this.marketDetailModel = marketDetailModel

        //initial state
        state.value = FontMarketDetailViewState(marketDetailModel = marketDetailModel)
    }

    fun getMarketDetailModel(): MarketDetailModel {
        return marketDetailModel
    }

    /**
     * Returns this item is premium
     */
    fun isPremium(): Boolean {
        return marketDetailModel.hasDownloadedOrMainItems
    }

    /**
     * Checks account type.
     * Returns true if user didnt see rewarded. Otherwise false
     */
    fun requiresRewardedAd(): Boolean {
        // An ad is needed only when all three hold: no reward yet, an item that is not FREE, and a
        // user who is not pro. For example, a non-free item for a non-pro user who already earned
        // a reward returns false.
        return !RewardedStatus.instance.isRewarded()
                && marketDetailModel.marketItem.marketAvailableType != AvailableType.FREE
                && !NetworkUtils.isAppPro(app)
    }

}
