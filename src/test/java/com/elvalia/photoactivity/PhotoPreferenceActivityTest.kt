package com.elvalia.photoactivity

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.preference.PreferenceFragment
import app.common.photoactivity.PhotoActivityIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoPreferenceActivityTest {

    @Test
    fun eachPreferenceDoesItsAction() {
        val activity = Robolectric.buildActivity(PhotoPreferenceActivity::class.java).setup().get()
        @Suppress("DEPRECATION")
        val fragment = activity.fragmentManager.findFragmentById(PhotoActivityIds.content_frame) as PreferenceFragment
        // Passes the preference itself to its listener, as a click on the row would, without going
        // through the list view.
        fun click(key: String) = fragment.findPreference(key).let { it.onPreferenceClickListener.onPreferenceClick(it) }

        click("rateKey")
        // nextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the intent started by the click just before it.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        click("shareKey")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
        click("otherKey")
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("market://dev"))
        click("version")
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
