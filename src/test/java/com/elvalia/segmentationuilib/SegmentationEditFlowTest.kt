/*
 * Opens the photo editor through segmentation deep links on a grey 120 x 80 photo with a green
 * square, and checks several outcomes. It covers a bundled background, a picked background that
 * must pass through the crop screen, a motion trail, a premium background that brings up the
 * rewarded panel, and the saved state's parcel round trip and change detection. Each flow test
 * builds a fresh activity through openEditor, which waits for the loading layout to go. idleUntil
 * advances the looper clock and sleeps so that background work can finish. Results are read from
 * the editor's image view through photo().
 */
package com.elvalia.segmentationuilib

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import com.elvalia.croppylib.view.CropView
import android.widget.ImageView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationEditFlowTest {

    /**
     * Shared by every test, for files, system services and singletons.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            // Moves the Robolectric clock by 20 ms per round, then sleeps for real. That gives
            // about 5 s at most, and the function returns silently on timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** The editor opened by a segmentation link on a grey 120 x 80 photo with a green subject square (x 40..80, y 20..60). */
    private fun openEditor(link: DeepLinkResult.SegmentationDeepLinkData): PhotoEditorActivity {
        // The singletons are set again before each activity is built.
        HistoryManager.initialize(app)
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        val photo = File(app.cacheDir, "segmentation.png")
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GRAY)
            // Green fills x 40 to 79 and y 20 to 59, since drawRect excludes the right and bottom
            // edges.
            Canvas(this).drawRect(40f, 20f, 80f, 60f, Paint().apply { color = Color.GREEN })
        }.let { picture -> photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), link))
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // the subject is found when the loading layout goes
        idleUntil { activity.findViewById<View>(R.id.layoutLoading)?.visibility == View.GONE }
        return activity
    }

    /**
     * Null until a BitmapDrawable is shown.
     */
    private fun PhotoEditorActivity.photo() =
        (findViewById<ImageView>(com.elvalia.photoeditorlib.R.id.imageViewPhoto).drawable as? BitmapDrawable)?.bitmap

    @Test
    fun aBackgroundLinkPutsTheSubjectOverTheBackgroundAndApplyReturnsIt() {
        val activity = openEditor(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND, backgroundId = "bg_sky"))
        activity.findViewById<View>(R.id.backgroundApply).performClick()
        // (5, 5) is background, so the wait ends once it is no longer grey.
        idleUntil { activity.photo()?.getPixel(5, 5) != Color.GRAY }

        val result = activity.photo()!!
        assertEquals(120 to 80, result.width to result.height)
        val subject = result.getPixel(60, 40)
        // (60, 40) is inside the subject, which must stay green over the new background.
        assertTrue("subject ${Integer.toHexString(subject)}", Color.green(subject) > 200 && Color.red(subject) < 60)
        val background = result.getPixel(5, 5)
        // The background pixel must now be mostly blue.
        assertTrue("sky ${Integer.toHexString(background)}", Color.blue(background) > 200 && Color.red(background) < 120)
    }

    @Test
    fun aPickedBackgroundPhotoGoesThroughTheCropBeforeItShowsBehindTheSubject() {
        // A background link with no background id.
        val activity = openEditor(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        // the picked photo: blue in its left quarter, yellow elsewhere
        val picked = File(app.cacheDir, "picked.png")
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.YELLOW)
            // Blue covers x 0 to 24 and yellow covers x 25 to 99.
            Canvas(this).drawRect(0f, 0f, 25f, 100f, Paint().apply { color = Color.BLUE })
        }.let { picture -> picked.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Delivers the picked file straight to the fragment as a result with request code 1967 and
        // RESULT_OK.
        activity.supportFragmentManager.fragments.filterIsInstance<SegmentationEditFragment>().single()
            .onActivityResult(1967, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // A shown crop view proves that the picked photo went to the crop screen first.
        idleUntil { activity.findViewById<CropView>(com.elvalia.croppylib.R.id.cropView)?.isShown == true }

        // a finger across the crop's middle takes its left side past the blue quarter
        val cropView = activity.findViewById<CropView>(com.elvalia.croppylib.R.id.cropView)
        // Round 0 is DOWN at 0.2 of the width at time 0; round 1 is MOVE at 0.5 of the width at 50
        // ms, both at mid-height.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE).forEachIndexed { i, action ->
            cropView.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, cropView.width * (0.2f + 0.3f * i), cropView.height / 2f, 0))
        }
        // After the drag, the crop rect must still be square, with its left edge beyond 25, where
        // the blue band ends.
        assertTrue("still square: ${cropView.getCropRect()}", cropView.getCropRect().let { it.width() == it.height() && it.left > 25f })
        activity.findViewById<View>(com.elvalia.croppylib.R.id.cropApplyButton).performClick()
        // The crop view's detaching marks the end of the crop step.
        idleUntil { !cropView.isAttachedToWindow }
        activity.findViewById<View>(R.id.backgroundApply).performClick()
        idleUntil { activity.photo()?.getPixel(5, 5) != Color.GRAY }

        val background = activity.photo()!!.getPixel(5, 5)
        // Red high and blue low mean the corner is yellow, so the blue band was cropped away.
        assertTrue("cropped ${Integer.toHexString(background)}", Color.red(background) > 200 && Color.blue(background) < 80)
    }

    @Test
    fun aMotionLinkDrawsTheSubjectsTrailBesideIt() {
        val activity = openEditor(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true))
        // Keeps the current bitmap object, so the wait below ends once a different object is
        // shown.
        val before = activity.photo()
        activity.findViewById<View>(R.id.motionApply).performClick()
        idleUntil { activity.photo() !== before }

        // Samples row 40 from x 95 to 116, right of the square's edge at 80.
        val trail = (95 until 117).map { activity.photo()!!.getPixel(it, 40) }
        // A trail pixel counts when its green exceeds its red by more than 20.
        assertTrue("no trail right of the subject", trail.any { Color.green(it) > Color.red(it) + 20 })
    }

    @Test
    fun aPremiumBackgroundAsksForProOrAnAdBeforeApplying() {
        // The device must be online, as the rewarded panel is not offered offline.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // bg_neon is the premium background.
        val activity = openEditor(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND, backgroundId = "bg_neon"))

        activity.findViewById<View>(R.id.backgroundApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Apply brings up the rewarded view and leaves the photo as it was.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rewardedView).visibility)
        assertEquals("the editor keeps the photo", Color.GRAY, activity.photo()!!.getPixel(5, 5))
    }

    @Test
    fun theSavedStateComesBackFromItsParcelAndCountsOnlyChoicesAsChanges() {
        val initial = SegmentationFragmentSavedState.fromDeepLinkData(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        // A background link without an id gives the background id "-1".
        assertEquals("a background link without an id", "-1", initial.backgroundId)

        // copy sets constructor properties, while the apply block sets body properties that copy
        // does not carry.
        val state = initial.copy(hasBlur = true, motionDensity = 7).apply {
            // Written as shapeId and read back as spiralId, as the assertion below checks.
            shapeId = "spiral_ring"
            crop = RectF(1f, 2f, 3f, 4f)
            imageUri = Uri.parse("file:///tmp/picked.png")
        }
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds the parcel before CREATOR reads it.
        parcel.setDataPosition(0)
        val restored = SegmentationFragmentSavedState.CREATOR.createFromParcel(parcel)
        // Equality is checked first; crop and imageUri are then checked on their own.
        assertEquals(state, restored)
        assertEquals("spiral_ring", restored.spiralId)
        assertEquals(RectF(1f, 2f, 3f, 4f), restored.crop)
        assertEquals(state.imageUri, restored.imageUri)

        // The shape, motion density, crop and image changes make the restored state differ from
        // the initial one.
        assertTrue(restored.differsFrom(initial))
        // Turning on blur or setting a cropped path alone does not count as a change.
        assertFalse("blur and paths are not choices", initial.copy(hasBlur = true, customBgCroppedPath = "x").differsFrom(initial))
    }
}
