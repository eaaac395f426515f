package com.elvalia.imagesketchlib.sketchdownloader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sketch already made for this photo: its file, so a recreated screen does not make it again. */
@Parcelize
data class DownloaderState(var sketchFilePath: String? = null) : Parcelable
