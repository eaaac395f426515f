/*
 * Writes a PhotoEditorFragmentBundle into a Parcel, reads it back, and compares the result by
 * data-class equality, both with a mirror deep link and with a null one.
 */
package com.elvalia.photoeditorlib.main

import android.app.Application
import android.os.Parcel
import com.elvalia.deeplinklib.model.DeepLinkResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoEditorFragmentBundleTest {

    private fun roundTrip(bundle: PhotoEditorFragmentBundle): PhotoEditorFragmentBundle {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(bundle, 0)
            // Rewinds to the start, or else the read would begin after the written data.
            parcel.setDataPosition(0)
            // The bundle's own class loader lets readParcelable find its CREATOR.
            return parcel.readParcelable(PhotoEditorFragmentBundle::class.java.classLoader)!!
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even when a read
            // throws.
            parcel.recycle()
        }
    }

    @Test
    fun bundleComesBackWholeThroughAParcelWithAndWithoutADeepLink() {
        val withLink = PhotoEditorFragmentBundle(
            "/sdcard/photo.jpg", 1024, PhotoEditorTabConfig.defaultConfig(),
            DeepLinkResult.MirrorDeepLinkData(3)
        )
        assertEquals(withLink, roundTrip(withLink))

        val withoutLink = withLink.copy(deepLinkResult = null)
        assertEquals(withoutLink, roundTrip(withoutLink))
    }
}
