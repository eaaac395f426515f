package com.elvalia.fontslib.preferences

import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.db.SavedFontEntity
import io.reactivex.Observable

/** Which fonts the user has downloaded, kept in the saved-font database. */
class FontMarketPreferences(private val savedFontDatabase: SavedFontDatabase) {

    /** The saved font ids, again on every change. */
    fun getSavedFontIds(): Observable<List<String>> = savedFontDatabase.savedFontDao().getSavedFontIds().toObservable()

    /**
     * The save time orders the list, so saving again moves a font last. Runs on the caller's
     * thread.
     */
    fun saveFont(fontId: String) {
        savedFontDatabase.savedFontDao().saveFont(SavedFontEntity(fontId, System.currentTimeMillis()))
    }
}
