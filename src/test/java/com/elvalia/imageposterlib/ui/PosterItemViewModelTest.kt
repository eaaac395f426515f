/*
 * Checks a PosterItemViewModel built on real segmentation and GPUImage loaders: how many pro
 * posters it counts, which poster a linked id selects, and how a change of selection is published.
 * Each test first waits in viewModel() until itemSelectionLiveData holds a value, because every
 * assertion reads that value or the selected id directly.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PosterItemViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun viewModel(itemId: String?): PosterItemViewModel {
        val request = ImagePosterRequestData(itemId, "photo.jpg", null, 1000)
        val viewModel = PosterItemViewModel(SegmentationLoader(app), GPUImageLoader(app), request, app)
        // polls up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds;
        // on timeout it still returns the view model and the assertions that follow are what fail
        repeat(200) {
            if (viewModel.itemSelectionLiveData.value != null) return viewModel
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun theListCountsItsProPostersAndSelectsTheLinkedOne() {
        val viewModel = viewModel("poster_gold")
        ShadowLooper.idleMainLooper()
        assertEquals(1, runBlocking { viewModel.proItemCount.first() })
        assertEquals("poster_gold", viewModel.selectedItemId)
        assertEquals(true, viewModel.itemSelectionLiveData.value!!.emitToObservers)
    }

    @Test
    fun onePosterIsSelectedAtATimeAndAnUnknownLinkSelectsTheFirst() {
        // an id matching no poster falls back to the first one, so the later move to index 2
        // reports 0 as its old index
        val viewModel = viewModel("no_such_poster")
        assertEquals("poster_sunset", viewModel.selectedItemId)
        val items = viewModel.viewState.value!!.items
        viewModel.selectItem(2, items[2])
        val selection = viewModel.itemSelectionLiveData.value!!
        assertEquals(listOf(false, false, true, false), selection.viewState.items.map { it.isSelected })
        assertEquals(0, selection.oldIndex)
        // picking the index that is already selected publishes nothing new: the LiveData keeps the
        // very same selection object
        viewModel.selectItem(2, items[2])
        assertSame(selection, viewModel.itemSelectionLiveData.value)
    }
}
