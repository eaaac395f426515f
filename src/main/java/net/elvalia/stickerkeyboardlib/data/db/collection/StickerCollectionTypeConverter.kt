package net.elvalia.stickerkeyboardlib.data.db.collection

import androidx.room.TypeConverter
import com.google.gson.Gson
import e.f.e.s.a
import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName

internal class StickerCollectionTypeConverter {
    /**
     * Each list column is stored as one JSON string; every list type needs its own converter pair
     * so Room can read it back.
     */
    @TypeConverter
    fun stickerListToJson(stickerList: List<LocalSticker>): String = Gson().u(stickerList)

    @TypeConverter
    fun jsonToStickerList(json: String): List<LocalSticker> {
        // An anonymous subclass keeps the generic element type at runtime, so Gson builds
        // LocalSticker items rather than untyped maps.
        val listType = object : a<List<LocalSticker>>() {

        }.type

        return Gson().m(json, listType)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String = Gson().u(localeNameList)

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val listType = object : a<List<LocaleName>>() {
        }.type

        return Gson().m(json, listType)
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String = Gson().u(stringList)

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        val listType = object : a<List<String>>() {
        }.type

        return Gson().m(json, listType)
    }
}
