package com.elvalia.fontslib.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A font whose file has been downloaded. */
@Entity(tableName = "saved_fonts")
data class SavedFontEntity(@PrimaryKey val fontId: String, val savedTime: Long)
