/*
 * Turns a screen configuration into a view state whose market types become the pages, published to
 * observers of viewState.
 */
package net.elvalia.marketlibrary.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The market screen's state, from its configuration. */
class MarketViewModel(app: Application) : AndroidViewModel(app) {

    private val viewStateData = MutableLiveData<MarketFragmentViewState>()
    val viewState: LiveData<MarketFragmentViewState> = viewStateData

    fun setConfiguration(configuration: MarketFragmentConfiguration) {
        // Assigns value directly, so this must be called on the main thread.
        viewStateData.value = MarketFragmentViewState(configuration.marketTypes)
    }
}
