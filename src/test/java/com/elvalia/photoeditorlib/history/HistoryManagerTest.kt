/*
 * Exercises the HistoryManager singleton's bitmap history. setInitState clears it and addState
 * pushes a picture. undo and redo return the neighbouring picture, or null at either end.
 */
package com.elvalia.photoeditorlib.history

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryManagerTest {

    private fun solid(color: Int) = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun undoAndRedoStopAtTheEndsAndANewStateDropsTheRedoBranch() {
        // HistoryManager keeps its state between calls, so setInitState resets it before the test
        // uses it.
        HistoryManager.initialize(RuntimeEnvironment.getApplication())
        HistoryManager.setInitState()
        HistoryManager.addState(solid(Color.RED))
        // The first state after a reset is the base; undo has nothing before it and returns null.
        assertNull(HistoryManager.undo())
        HistoryManager.addState(solid(Color.GREEN))
        HistoryManager.addState(solid(Color.BLUE))

        // From BLUE, undo steps back to GREEN, then to RED, then stops at the base with null. Redo
        // moves forward to GREEN again.
        assertEquals(Color.GREEN, HistoryManager.undo()!!.getPixel(0, 0))
        assertEquals(Color.RED, HistoryManager.undo()!!.getPixel(0, 0))
        assertNull(HistoryManager.undo())
        assertEquals(Color.GREEN, HistoryManager.redo()!!.getPixel(0, 0))

        // Adding WHITE while at GREEN drops BLUE, so redo returns null and undo goes straight back
        // to GREEN.
        HistoryManager.addState(solid(Color.WHITE))
        assertNull(HistoryManager.redo())
        assertEquals(Color.GREEN, HistoryManager.undo()!!.getPixel(0, 0))

        HistoryManager.setInitState()
        assertFalse(HistoryManager.canUndo() || HistoryManager.canRedo())
    }
}
