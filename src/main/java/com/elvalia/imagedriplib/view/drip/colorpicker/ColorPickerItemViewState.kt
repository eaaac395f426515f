/*
 * Describes one swatch in the drip colour picker and draws it as a gradient. The DripColor's hex
 * strings become the gradient colours, and its angle picks the orientation through
 * GradientOrientationMapper. The three create methods differ only in corner rounding: none, or one
 * side rounded, with the side flipped by a layout-direction integer resource. The picker view sets
 * the two mutable flags and then has the adapter redraw. isSelected adds a white border and
 * isSelectable sets the alpha.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.elvalia.imagedriplib.DimenResources
import com.elvalia.imagedriplib.IntegerResources

internal class ColorPickerItemViewState(
    private val dripColor: DripColor,
    var isSelected: Boolean,
    var isSelectable: Boolean
) {
    private fun getGradientOrientation(): GradientDrawable.Orientation {
        return GradientOrientationMapper.getOrientation(dripColor.angle)
    }

    /**
     * Colours come out in the same order as colorList, which is the order the gradient paints
     * them.
     */
    private fun getColors(): IntArray {
        return HexColorParser.parseColors(dripColor.colorList)
    }

    /**
     * Builds a fresh drawable on each call, so later flag changes only show after the item is
     * bound again.
     */
    fun createDrawable(): Drawable {

        val drawable = GradientDrawable(
            getGradientOrientation(),
            getColors()
        )

        // The border width is in pixels. A width of 0 removes the border from an unselected
        // swatch.
        if (isSelected) {
            drawable.setStroke(8, Color.WHITE)
        } else {
            drawable.setStroke(0, Color.WHITE)
        }

        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        return drawable
    }

    fun createStartRoundedDrawable(context: Context): Drawable {

        val drawable = GradientDrawable(
            getGradientOrientation(),
            getColors()
        )


        if (isSelected) {
            drawable.setStroke(8, Color.WHITE)
        } else {
            drawable.setStroke(0, Color.WHITE)
        }


        drawable.shape = GradientDrawable.RECTANGLE

        val radius = context.resources.getDimension(DimenResources.sizeDripColorRadius)
        val isLeftToRight = isLeftToRight(context)
        // The array holds x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. In left-to-right layouts this rounds the top-right and bottom-right
        // corners. The other branch rounds top-left and bottom-left.
        val cornerRadius = if (isLeftToRight) {
            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        } else {
            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        }

        drawable.cornerRadii = cornerRadius

        return drawable
    }

    fun createEndRoundedDrawable(context: Context): Drawable {

        val drawable = GradientDrawable(
            getGradientOrientation(),
            getColors()
        )

        if (isSelected) {
            drawable.setStroke(8, Color.WHITE)
        } else {
            drawable.setStroke(0, Color.WHITE)
        }

        drawable.shape = GradientDrawable.RECTANGLE

        val radius = context.resources.getDimension(DimenResources.sizeDripColorRadius)

        val isLeftToRight = isLeftToRight(context)
        // These arrays are the mirror of createStartRoundedDrawable's, so the two ends of the
        // strip round opposite sides.
        val cornerRadius = if (isLeftToRight) {
            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        } else {
            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }

        drawable.cornerRadii = cornerRadius

        return drawable
    }

    private fun isLeftToRight(context: Context): Boolean {
        // Left-to-right only when the resource is exactly 0. Any non-zero value selects the
        // mirrored corners.
        return !(context.resources.getInteger(IntegerResources.layoutDirectionRotation) != 0)
    }

    fun getAlphaValue(): Float {
        // Half alpha is what dims swatches when the picker turns colour picking off.
        return if (isSelectable) {
            1f
        } else {
            0.5f
        }
    }

    fun getDripColor(): DripColor {
        return dripColor
    }

    /**
     * Equality and the hash include the two mutable flags. Flipping a flag changes the hash, so a
     * stored instance can be lost from hash-based collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPickerItemViewState) return false

        return this.dripColor == other.dripColor && this.isSelected == other.isSelected && this.isSelectable == other.isSelectable
    }

    override fun hashCode(): Int {
        var result = dripColor.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (isSelectable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ColorPickerItemViewState(dripColor=$dripColor, isSelected=$isSelected, selectable=$isSelectable)"
    }
}
