/*
 * Supplies the overlay tab: the shared base class, given the context and file box, takes the
 * catalogue's overlayList from modelsOf and wraps each entry via createItem. On each load step it
 * asks createViewState for an OverlayViewState. That state holds the items, the mapped load state,
 * the selected item and the size progress.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewStateDataProvider
import overlayload.OverlayLoadState
import overlaystate.OverlayItemViewState
import overlaystate.OverlayViewState

/** The overlay tab's list: the catalogue's overlayList. */
class OverlayViewStateDataProvider(
    context: Context,
    imageFilterDataProvider: ImageFilterDataProvider,
    fileBox: FileBox
) : ItemViewStateDataProvider<OverlayItemViewState, OverlayViewState>(context, imageFilterDataProvider, fileBox) {

    override fun updateItem(overlayItemViewState: OverlayItemViewState) = super.updateItem(overlayItemViewState)

    override fun modelsOf(response: FilterResponse): List<BaseFilterModel> = response.overlayList

    override fun createItem(model: BaseFilterModel, filterValue: FilterValue) = OverlayItemViewState(model, filterValue)

    override fun createViewState(step: Step) = OverlayViewState(
        items,
        when (step) {
            Step.Idle -> OverlayLoadState.Idle
            Step.Empty -> OverlayLoadState.Empty
            Step.Loading -> OverlayLoadState.Loading
            // Step.Success becomes Success(true). The failed branch below carries the step's error
            // into OverlayLoadState.Failed.
            Step.Success -> OverlayLoadState.Success(true)
            is Step.Failed -> OverlayLoadState.Failed(step.error)
        },
        selectedItem,
        sizeProgress
    )
}
