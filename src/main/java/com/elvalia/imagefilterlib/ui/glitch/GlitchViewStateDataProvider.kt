/*
 * Builds the glitch tab's view state from the catalogue's glitchList, using the shared base class
 * with the context and file box. modelsOf selects the list, createItem pairs each model with its
 * FilterValue, and createViewState maps the base class's load step onto GlitchLoadState. It
 * bundles that with the items, the selected item and the size progress.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewStateDataProvider
import glitchload.GlitchLoadState
import glitchstate.GlitchItemViewState
import glitchstate.GlitchViewState

/** The glitch tab's list: the catalogue's glitchList. */
class GlitchViewStateDataProvider(
    context: Context,
    imageFilterDataProvider: ImageFilterDataProvider,
    fileBox: FileBox
) : ItemViewStateDataProvider<GlitchItemViewState, GlitchViewState>(context, imageFilterDataProvider, fileBox) {

    override fun updateItem(glitchItemViewState: GlitchItemViewState) = super.updateItem(glitchItemViewState)

    override fun modelsOf(response: FilterResponse): List<BaseFilterModel> = response.glitchList

    override fun createItem(model: BaseFilterModel, filterValue: FilterValue) = GlitchItemViewState(model, filterValue)

    override fun createViewState(step: Step) = GlitchViewState(
        items,
        when (step) {
            Step.Idle -> GlitchLoadState.Idle
            Step.Empty -> GlitchLoadState.Empty
            Step.Loading -> GlitchLoadState.Loading
            // Success is passed true. On the next line a Failed step hands its error through
            // unchanged.
            Step.Success -> GlitchLoadState.Success(true)
            is Step.Failed -> GlitchLoadState.Failed(step.error)
        },
        selectedItem,
        sizeProgress
    )
}
