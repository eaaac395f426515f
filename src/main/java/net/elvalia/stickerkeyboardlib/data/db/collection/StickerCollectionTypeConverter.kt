/*
 * Room type converters that turn the entity's list columns into JSON strings with Gson and back.
 * Each read method must use the same element type as its matching write method, or stored rows
 * will not parse into the expected objects.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName

internal class StickerCollectionTypeConverter {
    @TypeConverter
    fun stickerListToJson(stickerList: List<LocalSticker>): String = Gson().toJson(stickerList)

    @TypeConverter
    fun jsonToStickerList(json: String): List<LocalSticker> {
        // The anonymous TypeToken subclass keeps the generic List<LocalSticker> type, which
        // erasure would otherwise drop, so Gson builds LocalSticker objects rather than plain
        // maps.
        val listType = object : TypeToken<List<LocalSticker>>() {

        }.type

        return Gson().fromJson(json, listType)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String = Gson().toJson(localeNameList)

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        // Same TypeToken approach, here yielding LocaleName elements.
        val listType = object : TypeToken<List<LocaleName>>() {
        }.type

        return Gson().fromJson(json, listType)
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String = Gson().toJson(stringList)

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        val listType = object : TypeToken<List<String>>() {
        }.type

        return Gson().fromJson(json, listType)
    }
}
