/*
 * Room access to the downloaded fonts. Saving an id again replaces its row, and with it the saved
 * time.
 */
package com.elvalia.fontslib.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface SavedFontDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFont(savedFontEntity: SavedFontEntity)

    /**
     * Ids come in saving order, and the Flowable emits again whenever saved_fonts changes.
     */
    @Query("SELECT fontId FROM saved_fonts ORDER BY savedTime")
    fun getSavedFontIds(): Flowable<List<String>>

    @Query("SELECT * FROM saved_fonts WHERE fontId = :fontId")
    fun getSavedFont(fontId: String): SavedFontEntity?
}
