package state

import com.elvalia.imagedriplib.view.drip.DripDataModel

/** A drip list item. */
class DripViewState(private val model: DripDataModel) {
    fun getModel() = model
    /**
     * A premium drip makes its list item pro.
     */
    fun isPro() = model.drip.isPremium
}
