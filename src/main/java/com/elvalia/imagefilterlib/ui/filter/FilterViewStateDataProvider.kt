/*
 * Turns the catalogue's filterList into the filter tab's view state through the shared base class,
 * which gets the context and file box. The base class calls modelsOf to pick the list, createItem
 * to pair each model with its FilterValue, and createViewState at each load step. The state
 * carries the items, the load state, the selected item and the size progress.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewStateDataProvider
import filterload.FilterLoadState
import filterstate.FilterItemViewState
import filterstate.FilterViewState

/** The filter tab's list: the catalogue's filterList. */
class FilterViewStateDataProvider(
    context: Context,
    imageFilterDataProvider: ImageFilterDataProvider,
    fileBox: FileBox
) : ItemViewStateDataProvider<FilterItemViewState, FilterViewState>(context, imageFilterDataProvider, fileBox) {

    override fun updateItem(filterItemViewState: FilterItemViewState) = super.updateItem(filterItemViewState)

    override fun modelsOf(response: FilterResponse): List<BaseFilterModel> = response.filterList

    override fun createItem(model: BaseFilterModel, filterValue: FilterValue) = FilterItemViewState(model, filterValue)

    override fun createViewState(step: Step) = FilterViewState(
        items,
        when (step) {
            Step.Idle -> FilterLoadState.Idle
            Step.Empty -> FilterLoadState.Empty
            Step.Loading -> FilterLoadState.Loading
            // Success carries a flag set to true. A failed step passes its error straight into
            // FilterLoadState.Failed.
            Step.Success -> FilterLoadState.Success(true)
            is Step.Failed -> FilterLoadState.Failed(step.error)
        },
        selectedItem,
        sizeProgress
    )
}
