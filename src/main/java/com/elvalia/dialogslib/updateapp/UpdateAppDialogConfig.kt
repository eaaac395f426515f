/*
 * Holds the update type and the icon, name and optional description resource ids for the update
 * dialog, and writes them to a Parcel so they can be passed in a Bundle.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Config of update app dialog.
 */
data class UpdateAppDialogConfig(
    val updateType: UpdateType,
    @DrawableRes val appIconRes: Int,
    @StringRes val appNameRes: Int,
    @StringRes val descriptionRes: Int?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The type is rebuilt from its
     * ordinal, so it depends on the order of the UpdateType constants.
     */
    constructor(parcel: Parcel) : this(
        UpdateType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(updateType.ordinal)
        parcel.writeInt(appIconRes)
        parcel.writeInt(appNameRes)
        // writeValue keeps a null description, and the constructor reads it back as null through
        // the as? cast.
        parcel.writeValue(descriptionRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAppDialogConfig> {
        override fun createFromParcel(parcel: Parcel): UpdateAppDialogConfig {
            return UpdateAppDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAppDialogConfig?> {
            return arrayOfNulls(size)
        }
    }
}
