/*
 * Checks MaskViewModel's mask list, its premium count and single selection. Each test builds the
 * view model from a SyvaVexRequestData that carries a mask id, then polls until the selection
 * LiveData has a value. A known id selects that mask; an unknown one selects "mask_circle"; and
 * choosing position 2 leaves only that item selected.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.flow.first

@RunWith(RobolectricTestRunner::class)
class MaskViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms, about 4 seconds in all,
     * until the first selection is posted. It returns the view model even on timeout, so the
     * test's own assertion reports the failure.
     */
    private fun maskViewModel(maskId: String?): MaskViewModel {
        val request = SyvaVexRequestData(maskId, null, "photo.jpg", null, 1000)
        val viewModel = MaskViewModel(HdrFilterLoader(app), request, app)
        repeat(200) {
            if (viewModel.getMaskSelectionLiveData().value != null) return viewModel
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun theListCountsItsPremiumMasksAndSelectsTheLinkedOne() {
        val viewModel = maskViewModel("mask_diamond")
        ShadowLooper.idleMainLooper()
        // runBlocking takes the flow's first value, which must be 2 premium masks.
        assertEquals(2, runBlocking { viewModel.getProItemCountFlow().first() })
        val selection = viewModel.getMaskSelectionLiveData().value!!
        assertEquals("mask_diamond", viewModel.getSelectedMaskId())
        assertTrue(selection.maskItemViewState!!.maskDataModel.maskItem.isPro == true)
    }

    @Test
    fun oneMaskIsSelectedAtATimeAndAnUnknownLinkSelectsTheFirst() {
        val viewModel = maskViewModel("no_such_mask")
        // The unknown id falls back to "mask_circle".
        assertEquals("mask_circle", viewModel.getSelectedMaskId())
        val items = viewModel.getMaskViewStateLiveData().value!!.viewStateListMask
        viewModel.selectMaskItem(2, items[2])
        // Of the four items, only index 2 is selected after the call, so the earlier selection was
        // cleared.
        assertEquals(listOf(false, false, true, false), items.map { it.isSelected })
        // oldSelectedPosition 0 records the item that was selected before, the one the unknown
        // link fell back to.
        assertEquals(0, viewModel.getMaskSelectionLiveData().value!!.oldSelectedPosition)
    }
}
