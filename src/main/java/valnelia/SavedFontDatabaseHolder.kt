/*
 * Builds the Room database for saved fonts once, on the first call, and returns the same instance
 * on every later call. The database is named "<package>_saved_font_db".
 */
package valnelia

import android.content.Context
import androidx.room.Room
import com.elvalia.fontslib.db.SavedFontDatabase

object SavedFontDatabaseHolder {

    private var database: SavedFontDatabase? = null

    fun getDatabase(context: Context): SavedFontDatabase {
        if (database == null) {
            database = Room.databaseBuilder(
                context,
                SavedFontDatabase::class.java,
                context.packageName + "_" + "saved_font_db"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
        return database!!
    }
}
