/*
 * A parcelable drip colour: an id, a list of hex colour strings, a gradient angle and a position
 * type. The position type places the swatch at the start, centre or end of the strip. Equality and
 * hash use all four fields, and the picker relies on them to find and select matching swatches.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.os.Parcel
import android.os.Parcelable

class DripColor(
    val colorId: String,
    val colorList: List<String>,
    val angle: Int,
    val itemType: DripColorType = DripColorType.CENTER,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DripColor) return false

        if (this.colorId != other.colorId) return false
        if (this.colorList != other.colorList) return false
        if (this.angle != other.angle) return false
        return (this.itemType == other.itemType)
    }

    override fun hashCode(): Int {
        var result = colorId.hashCode()
        result = 31 * result + colorList.hashCode()
        result = 31 * result + angle
        result = 31 * result + itemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "DripColor(colorId=$colorId, colorList=$colorList, angle=$angle, itemType=$itemType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order createFromParcel reads them. Changing one side without
     * the other corrupts the result.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.colorId)
        out.writeStringList(this.colorList)
        out.writeInt(this.angle)
        // The enum is stored by name, so renaming a DripColorType constant breaks restoring older
        // parcels.
        out.writeString(this.itemType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DripColor> {

            override fun createFromParcel(parcel: Parcel): DripColor {
                // A null string or list throws a NullPointerException. An unknown type name makes
                // valueOf throw IllegalArgumentException.
                return DripColor(parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt(), DripColorType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<DripColor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
