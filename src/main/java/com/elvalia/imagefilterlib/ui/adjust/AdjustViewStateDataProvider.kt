/*
 * Feeds the adjust tab from the filter catalogue. The base class gets no context and no file box.
 * It takes the response's adjustList through modelsOf, wraps each model with its preset value
 * through createItem, and calls createViewState at each load step. The resulting state holds the
 * items, a load state keyed by the selected item's filterId, and the size progress.
 */
package com.elvalia.imagefilterlib.ui.adjust

import adjustload.AdjustLoadState
import adjuststate.AdjustViewState
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewStateDataProvider

/** The adjust tab's list: the catalogue's adjustments, with the presets' values. */
class AdjustViewStateDataProvider(
    imageFilterDataProvider: ImageFilterDataProvider
) : ItemViewStateDataProvider<AdjustItemViewState, AdjustViewState>(null, imageFilterDataProvider, null) {

    override fun updateItem(adjustItemViewState: AdjustItemViewState) = super.updateItem(adjustItemViewState)

    override fun modelsOf(response: FilterResponse): List<BaseFilterModel> = response.adjustList

    override fun createItem(model: BaseFilterModel, filterValue: FilterValue) = AdjustItemViewState(model, filterValue)

    override fun createViewState(step: Step): AdjustViewState {
        // With no selected item or no filter data, the id falls back to an empty string.
        val filterId = selectedItem?.filterData?.filterId ?: ""
        return AdjustViewState(
            items,
            when (step) {
                Step.Idle -> AdjustLoadState.Idle
                Step.Loading -> AdjustLoadState.Loading(filterId, false)
                // Empty and Success both become AdjustLoadState.Success: the flag is false for
                // Empty and true for Success.
                Step.Empty -> AdjustLoadState.Success(filterId, false)
                Step.Success -> AdjustLoadState.Success(filterId, true)
                is Step.Failed -> AdjustLoadState.Failed(filterId)
            },
            sizeProgress
        )
    }
}
