/*
 * Checks that tapping an action in the continue-editing sheet calls the listener and closes the
 * sheet. The test builds the dialog from the factory with two actions, TEXT and CROP, records each
 * listener callback in a list, and shows the dialog. It then lays out the action list, taps the
 * second row and checks that only CROP was recorded and that no fragment is left.
 */
package com.elvalia.dialogslib.continueediting

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.modules.dialogs.editing.ContinueEditingActionListener
import com.elvalia.dialogslib.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContinueEditingDialogFragmentTest {

    @Test
    fun aTappedActionGoesToTheListenerAndClosesTheSheet() {
        // EventBox is initialized before the dialog exists, with one reporter built from
        // EmptyReporterData.
        EventBox.initialize(EventSender.Builder(RuntimeEnvironment.getApplication()).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chosen = mutableListOf<Any>()
        val dialog = ContinueEditingDialogFragment.Factory.buildFragment(arrayListOf(EditAction.TEXT, EditAction.CROP))
        dialog.setContinueEditingActionListener(object : ContinueEditingActionListener {
            override fun continueWithoutEditing() { chosen += "continue" }
            override fun copyToExternalStorage() { chosen += "save" }
            override fun continueWithEditAction(editAction: EditAction) { chosen += editAction }
        })
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewActions)
        // The RecyclerView is given a size and laid out so its rows are bound; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is CROP, because the actions were passed as TEXT then CROP.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The list holds CROP alone, so none of the other three callbacks ran.
        assertEquals(listOf<Any>(EditAction.CROP), chosen)
        // No fragments remain, so the sheet was dismissed after the tap.
        assertEquals(0, activity.supportFragmentManager.fragments.size)
    }
}
