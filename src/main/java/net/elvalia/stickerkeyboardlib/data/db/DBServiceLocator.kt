package net.elvalia.stickerkeyboardlib.data.db

import android.content.Context
import androidx.room.Room

/** The one sticker database of the process, built on first use. */
object DBServiceLocator {

    @Volatile
    private var database: StickerKeyboardDatabase? = null

    fun getDatabase(context: Context): StickerKeyboardDatabase =
        database ?: synchronized(this) {
            // Application context, so no activity is held for the process's life.
            database ?: Room.databaseBuilder(context.applicationContext, StickerKeyboardDatabase::class.java, "sticker_keyboard_db")
                .build()
                .also { database = it }
        }
}
