package com.elvalia.stickerlibdata.data.db.category

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The server's categories stored on the device (a JSON file in the app's files); the stored list
 * is emitted on subscription and again after each save.
 */
class LocalCategoryDataSource(context: Context) {

    private val file = java.io.File(context.applicationContext.filesDir, "sticker_categories.json")
    private val changes = BehaviorProcessor.createDefault(Unit)

    val stickerCategories: Flowable<List<StickerCategoryEntity>> = changes.map { read() }

    fun saveStickerCategories(categories: List<StickerCategoryEntity>): Completable = Completable.fromAction {
        file.writeText(Gson().toJson(categories))
        changes.onNext(Unit)
    }

    private fun read(): List<StickerCategoryEntity> {
        if (!file.exists()) return emptyList()
        val type = object : TypeToken<List<StickerCategoryEntity>>() {}.type
        return Gson().fromJson<List<StickerCategoryEntity>>(file.readText(), type).orEmpty()
    }
}
