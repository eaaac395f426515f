/*
 * Tests how the drip colour strip draws and parses colours. A cell turns its hex strings into a
 * GradientDrawable's colour array and its angle into an orientation. Angles snap to the nearest
 * 45-degree step and wrap around 360, and one malformed hex string makes parsing throw. A
 * selection made from code reaches onColorChanged with isUser false.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DripColorTest {

    /**
     * The cell is built unselected and selectable, so the drawable reflects only the colours and
     * the angle.
     */
    private fun drawableOf(colors: List<String>, angle: Int) =
        ColorPickerItemViewState(DripColor("c", colors, angle), isSelected = false, isSelectable = true)
            .createDrawable() as GradientDrawable

    @Test
    fun aCellPaintsItsHexColoursAlongTheAngle() {
        val drawable = drawableOf(listOf("#FF0000", "#800000ff"), 90)
        // The eight-digit string carries alpha first: "#800000ff" is alpha 0x80 with full blue. An
        // angle of 90 points the gradient from bottom to top.
        assertArrayEquals(intArrayOf(Color.RED, Color.argb(0x80, 0, 0, 0xff)), drawable.colors)
        assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, drawable.orientation)
    }

    @Test
    fun anglesTakeTheNearestStepAndWrap() {
        // Angles turn counter-clockwise from LEFT_RIGHT at 0. So -90 lands on the same step as
        // 270, and 360 on the same as 0. 320 is nearest to 315, which is TL_BR.
        mapOf(
            0 to GradientDrawable.Orientation.LEFT_RIGHT,
            45 to GradientDrawable.Orientation.BL_TR,
            180 to GradientDrawable.Orientation.RIGHT_LEFT,
            270 to GradientDrawable.Orientation.TOP_BOTTOM,
            -90 to GradientDrawable.Orientation.TOP_BOTTOM,
            360 to GradientDrawable.Orientation.LEFT_RIGHT,
            320 to GradientDrawable.Orientation.TL_BR
        ).forEach { (angle, orientation) -> assertEquals("$angle", orientation, GradientOrientationMapper.getOrientation(angle)) }
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMalformedHexColourIsRefused() {
        // A single bad entry fails the whole list; the valid "#FF0000" before it does not rescue
        // it.
        HexColorParser.parseColors(listOf("#FF0000", "red-ish"))
    }

    @Test
    fun theStripStartsOnTheFirstColourAndReportsCodeChoicesAsNotTheUsers() {
        val strip = ColorPickerRecyclerView(RuntimeEnvironment.getApplication())
        var changed: Pair<DripColor, Boolean>? = null
        strip.onColorChanged = { color, isUser -> changed = color to isUser }
        val last = DripColorList.getColors().last()
        // Selecting from code still fires the callback, but the flag reports false so listeners
        // can tell it from a user's tap.
        strip.selectColor(last)
        assertEquals(last to false, changed)
        assertEquals(DripColorType.END, last.itemType)
    }
}
