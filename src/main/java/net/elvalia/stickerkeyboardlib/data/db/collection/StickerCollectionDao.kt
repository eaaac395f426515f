/*
 * Room queries on the StickerCollectionEntity table: insert, count, look up by id, and delete one
 * or all rows. isCollectionExist returns a row count, 0 or 1 because collectionId is the primary
 * key, which callers compare with zero.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
internal abstract class StickerCollectionDao {

    /**
     * REPLACE means saving an entity whose collectionId is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollection(stickerCollection: StickerCollectionEntity)

    @Query("SELECT COUNT(*) FROM StickerCollectionEntity")
    abstract fun getCollectionCount(): Int

    @Query("SELECT COUNT(*) FROM StickerCollectionEntity WHERE collectionId = :collectionId")
    abstract fun isCollectionExist(collectionId: Int): Int

    /**
     * Emits again whenever the table changes; when no row matches, nothing is emitted.
     */
    @Query("SELECT * FROM StickerCollectionEntity where collectionId = :collectionId")
    abstract fun getStickerCollection(collectionId: Int): Flowable<StickerCollectionEntity>

    @Transaction
    @Query("DELETE FROM StickerCollectionEntity")
    abstract fun clearStickerCollections()

    @Transaction
    @Query("DELETE FROM StickerCollectionEntity where collectionId = :collectionId")
    abstract fun clearStickerCollection(collectionId: Int)
}
