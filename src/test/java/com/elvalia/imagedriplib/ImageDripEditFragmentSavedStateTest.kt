/*
 * Tests the drip editor's saved state. One test round-trips a state built from a colour drip link
 * through a Bundle and a Parcel, and checks that the linked choices and a later background choice
 * come back. The other checks that switching only the segmentation type is not a change, while
 * picking a colour is.
 */
package com.elvalia.imagedriplib

import android.os.Bundle
import android.os.Parcel
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageDripEditFragmentSavedStateTest {

    /**
     * Puts the state into a Bundle under a key and writes the Bundle to a fresh Parcel. It then
     * rewinds and rebuilds the Bundle, so the state goes through real parcelling rather than being
     * handed back as the same object. The parcel is recycled only after the value has been read
     * out.
     */
    private fun ImageDripEditFragmentSavedState.restored(): ImageDripEditFragmentSavedState {
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("KEY_FRAGMENT_SAVED_STATE", this@restored) }.writeToParcel(parcel, 0)
        // Rewinding to 0 is needed because writing left the position at the end, and reading from
        // there would find no data.
        parcel.setDataPosition(0)
        // The class loader must be set before getParcelable, or the rebuilt Bundle cannot
        // instantiate the state's own class.
        val bundle = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
        return bundle.getParcelable<ImageDripEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")!!.also { parcel.recycle() }
    }

    @Test
    fun theLinkedChoicesAndLaterOnesComeBackAfterARestore() {
        val state = ImageDripEditFragmentSavedState.from(
            DeepLinkResult.DripDeepLinkData(DeepLinkDripType.COLOR, "drip_2", null, "drip_color_10")
        )
        assertEquals(DripSegmentationType.DRIP_COLOR, state.getSegmentationType())
        // from resolves the link's colour id "drip_color_10" to a colour object here, so the
        // restored state must carry that whole colour, not just its id.
        assertEquals(listOf("#00E5FF", "#1DE9B6"), state.getSelectedColor()!!.colorList)
        state.setSelectedBackgroundId("background_3")

        val restored = state.restored()
        assertEquals(DripSegmentationType.DRIP_COLOR, restored.getSegmentationType())
        assertEquals("drip_2", restored.getSelectedDripId())
        assertEquals("background_3", restored.getSelectedBackgroundId())
        assertEquals(state.getSelectedColor(), restored.getSelectedColor())
        // isChanged against the state before parcelling is false, so nothing it compares was lost
        // in the round trip.
        assertFalse(restored.isChanged(state))
    }

    @Test
    fun onlyAPictureChoiceCountsAsAChange() {
        val start = ImageDripEditFragmentSavedState.createDefault()
        val edited = ImageDripEditFragmentSavedState.createDefault()
        edited.setSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
        // A changed segmentation type alone leaves isChanged false.
        assertFalse(edited.isChanged(start))
        // Picking the palette's second colour, which differs from the default's, is enough to make
        // isChanged true.
        edited.setSelectedColor(com.elvalia.imagedriplib.view.drip.colorpicker.DripColorList.getColors()[1])
        assertTrue(edited.isChanged(start))
    }
}
