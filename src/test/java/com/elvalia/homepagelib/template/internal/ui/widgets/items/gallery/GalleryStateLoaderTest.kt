/*
 * Checks how the gallery strip's state follows the storage permission. The test points a test
 * MediaProvider at a temporary folder holding one image. It then drives GalleryStateLoader through
 * initial load, a refused request, and access granted in the settings. Each step reads the
 * loader's current state with `first()`. The system property and the temporary folder are removed
 * at the end.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.Manifest
import android.app.Application
import com.android.providers.media.MediaProvider
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction.GalleryAction.PermissionUpdate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.PermissionStateDataSource
import widgetstate.WidgetIdGenerator
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryStateLoaderTest {

    @Test
    fun theStripFollowsThePermission() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        val folder = Files.createTempDirectory("media").toFile()
        // Writes a single one-byte file under a Camera subfolder; once access is granted, the
        // strip lists it as one photo.
        File(folder, "Camera/IMG_1.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        // The provider reads its media folder from this system property, so the property is set
        // before the provider is registered under the media authority.
        System.setProperty(MediaProvider.FOLDER_PROPERTY, folder.absolutePath)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val loader = GalleryStateLoader(
            WidgetIdGenerator(),
            GalleryController(app, GalleryControllerConfig(GalleryMediaType.IMAGE)),
            PermissionStateDataSource(app)
        )
        // Reads the current value of the state flow, not a later emission.
        suspend fun state() = loader.state.first().state

        // No permission has been granted yet, so the initial state is DENIED.
        val initial = loader.loadInitialState(HomePageTemplate.HomePageTemplateGallery(null, 1, 12, 3, 0))!!
        assertEquals(GalleryPermissionState.DENIED, initial.state.permissionState)
        loader.loadWidgetContent(initial)
        // Loading content without permission does not change the DENIED state.
        assertEquals(GalleryPermissionState.DENIED, state().permissionState)

        // A request that comes back denied: the strip now points to the settings.
        loader.handleAction(PermissionUpdate(StoragePermissionState.DENIED, true))
        // A denial flagged true moves the strip to PERMANENTLY_DENIED and not back to DENIED.
        assertEquals(GalleryPermissionState.PERMANENTLY_DENIED, state().permissionState)

        // Access given in the settings: the strip shows the photos after its device-gallery link.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The shadow must grant READ_MEDIA_IMAGES before the update, or the loader still sees no
        // access.
        loader.handleAction(PermissionUpdate(StoragePermissionState.FULL_ACCESS, false))
        val granted = state()
        assertEquals(GalleryPermissionState.GRANTED, granted.permissionState)
        // Two items: the device-gallery link first, then the one image written to the folder.
        assertEquals(2, granted.items.size)
        assertEquals(true, granted.items[0] is GalleryWidgetState.GalleryItem.DeepLinkItem)

        System.clearProperty(MediaProvider.FOLDER_PROPERTY)
        folder.deleteRecursively()
    }
}
