package com.elvalia.stickerlibdata.data.db.category

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The server's categories and the market's downloaded packs stored on the device (JSON files in the app's files);
 * the stored list is emitted on subscription and again after each save, whichever instance saved it.
 */
class LocalCategoryDataSource(context: Context) {

    private val file = java.io.File(context.applicationContext.filesDir, "sticker_categories.json")
    private val marketFile = java.io.File(context.applicationContext.filesDir, "sticker_market_categories.json")

    /**
     * Each emission reads both files again, stored list first, then market packs. An id present in
     * both appears twice. The reading runs on the thread that emitted.
     */
    val stickerCategories: Flowable<List<StickerCategoryEntity>> = changes.map { read(file) + read(marketFile) }

    fun saveStickerCategories(categories: List<StickerCategoryEntity>): Completable = Completable.fromAction {
        // Replaces the whole server list. Market packs live in the other file and are kept.
        file.writeText(Gson().toJson(categories))
        // Signalled after the write, so subscribers read the new contents.
        changes.onNext(Unit)
    }

    /** A pack downloaded from the market: its category is kept apart, so the server's list does not replace it. */
    fun saveMarketCategory(category: StickerCategoryEntity): Completable = Completable.fromAction {
        // An earlier pack with the same id is dropped, and the new one goes last.
        marketFile.writeText(Gson().toJson(read(marketFile).filter { it.categoryId != category.categoryId } + category))
        changes.onNext(Unit)
    }

    private fun read(file: java.io.File): List<StickerCategoryEntity> {
        // No file yet means nothing is stored.
        if (!file.exists()) return emptyList()
        val type = object : TypeToken<List<StickerCategoryEntity>>() {}.type
        // An empty file makes Gson return null, which is read as an empty list.
        return Gson().fromJson<List<StickerCategoryEntity>>(file.readText(), type).orEmpty()
    }

    private companion object {
        /**
         * Shared by every instance, so one save wakes every subscriber. The default value makes
         * each new subscriber read the files at once.
         */
        val changes: BehaviorProcessor<Unit> = BehaviorProcessor.createDefault(Unit)
    }
}
