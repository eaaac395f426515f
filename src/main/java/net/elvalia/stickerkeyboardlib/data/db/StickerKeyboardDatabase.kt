/*
 * Declares the Room database of sticker collection rows, using StickerCollectionTypeConverter for
 * field types Room cannot store directly. It also adds a Completable that empties the collection
 * table when subscribed.
 */
package net.elvalia.stickerkeyboardlib.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.reactivex.Completable
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionDao
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionEntity
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionTypeConverter

/** The downloaded sticker collections. */
@Database(entities = [StickerCollectionEntity::class], version = 1, exportSchema = false)
@TypeConverters(StickerCollectionTypeConverter::class)
abstract class StickerKeyboardDatabase : RoomDatabase() {
    /**
     * Room generates this accessor; being internal, it can be reached only from within this
     * module.
     */
    internal abstract fun stickerCollectionDao(): StickerCollectionDao
}

/** Deletes every stored collection. */
fun StickerKeyboardDatabase.clearStickerDatabase(): Completable =
    Completable.fromAction { stickerCollectionDao().clearStickerCollections() }
