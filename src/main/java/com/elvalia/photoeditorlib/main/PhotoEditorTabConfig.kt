/*
 * Holds the ordered list of editor tab actions and carries it through a Parcel. writeToParcel
 * writes the count, then each action's enum name. TabConfigCreator reads the count back and
 * rebuilds the list in the same order, so the writer and reader must stay in step.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.photoeditorlib.main.action.Action
import java.util.ArrayList

data class PhotoEditorTabConfig(val tabs: List<Action>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tabs.size)
        tabs.forEach {
            dest.writeString(it.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class TabConfigCreator : Parcelable.Creator<PhotoEditorTabConfig> {
        override fun createFromParcel(parcel: Parcel): PhotoEditorTabConfig {
            val size = parcel.readInt()
            val actions: ArrayList<Action> = arrayListOf()
            (0 until size).forEach {
                // valueOf throws if a stored name matches no Action constant, and the !! throws if
                // the string read back is null.
                actions.add(Action.valueOf(parcel.readString()!!))
            }

            return PhotoEditorTabConfig(actions)
        }

        override fun newArray(size: Int): Array<PhotoEditorTabConfig?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * The default list has thirteen actions, from crop first to adjust last; it parcels as the
         * int 13 followed by those thirteen names in this order.
         */
        fun defaultConfig(): PhotoEditorTabConfig {
            return PhotoEditorTabConfig(
                listOf(
                    Action.SHOW_CROP_CONTROLLER,
                    Action.FIT,
                    Action.FILTER,
                    Action.BACKGROUND,
                    Action.SPIRAL,
                    Action.DRIP,
                    Action.STICKER,
                    Action.TEXT,
                    Action.SKETCH,
                    Action.PORTRAIT,
                    Action.LIGHT_FX,
                    Action.SHOW_EFFECT_CONTROLLER,
                    Action.ADJUST
                )
            )
        }

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoEditorTabConfig> = TabConfigCreator()
    }
}
