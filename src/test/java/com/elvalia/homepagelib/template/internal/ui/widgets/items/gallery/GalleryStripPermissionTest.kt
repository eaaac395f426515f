/*
 * Checks the gallery strip view together with its state loader across three permission states.
 * With no access the prompt shows the allow action, and its click reports false. After a refused
 * request the action reads go-to-settings, and its click reports true. Once access is granted the
 * state becomes Loaded and the prompt is hidden. Each step reads the loader's current state with
 * `first()` and binds it to the view before checking the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import com.android.providers.media.MediaProvider
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryStripPermissionTest {

    @Test
    fun theStripAsksForAccessThenSendsToSettingsAfterARefusalAndLoadsOnceGranted() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Only the provider is registered here; no media folder property is set.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val loader = GalleryStateLoader(
            WidgetIdGenerator(), GalleryController(app, GalleryControllerConfig(GalleryMediaType.IMAGE)), PermissionStateDataSource(app)
        )
        // The view is built directly with the application context, and its prompt and action are
        // found by id inside it.
        val view = GalleryWidgetView(app)
        var askedSettings: Boolean? = null
        // The click listener receives whether the action asks to open the settings (true) or the
        // system permission dialog (false).
        view.setPermissionAllowClickListener { askedSettings = it }
        val prompt = view.findViewById<View>(R.id.layoutAllowPermission)
        val action = view.findViewById<TextView>(R.id.buttonAction)

        // No access has been granted yet, so loading content keeps the strip DENIED.
        val initial = loader.loadInitialState(HomePageTemplate.HomePageTemplateGallery(null, 1, 10, 3, R.color.hpt_background_light))!!
        loader.loadWidgetContent(initial)
        var strip = loader.state.first()
        assertEquals(GalleryPermissionState.DENIED, strip.state.permissionState)
        view.bind(strip)
        // Binding a DENIED state makes the prompt visible, with the allow text on its button.
        assertEquals(View.VISIBLE, prompt.visibility)
        assertEquals(app.getString(R.string.hpt_gallery_permission_required_action_allow), action.text.toString())
        action.performClick()
        assertEquals(false, askedSettings)

        // A request that comes back refused: the system asks no more, so the strip offers the settings.
        loader.handleAction(WidgetAction.GalleryAction.PermissionUpdate(StoragePermissionState.DENIED, true))
        strip = loader.state.first()
        assertEquals(GalleryPermissionState.PERMANENTLY_DENIED, strip.state.permissionState)
        view.bind(strip)
        assertEquals(app.getString(R.string.hpt_gallery_permission_required_action_go_to_settings), action.text.toString())
        action.performClick()
        assertEquals(true, askedSettings)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The grant must precede the FULL_ACCESS update, or the loader would still see no access.
        loader.handleAction(WidgetAction.GalleryAction.PermissionUpdate(StoragePermissionState.FULL_ACCESS, false))
        strip = loader.state.first()
        assertEquals(GalleryPermissionState.GRANTED, strip.state.permissionState)
        // Comparing the classes checks that the state is Loaded itself, not only that its
        // permission field reads GRANTED.
        assertEquals(GalleryWidgetState.Loaded::class, strip.state::class)
        view.bind(strip)
        // Binding the Loaded state hides the permission prompt.
        assertEquals(View.GONE, prompt.visibility)
    }
}
