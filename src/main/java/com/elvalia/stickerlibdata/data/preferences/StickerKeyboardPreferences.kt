/*
 * Keeps update timestamps and "seen" flags in one private SharedPreferences file: two global
 * service update times, plus a per-collection update time and a per-collection seen flag whose
 * keys are a prefix followed by the integer collection key. Every write commits through apply(),
 * so later reads on the same file see it at once while the disk write happens in the background.
 * Reads return 0L or false when nothing is stored, and clearAllData removes every key in the file,
 * not only those named here.
 */
package com.elvalia.stickerlibdata.data.preferences

import android.content.Context

class StickerKeyboardPreferences(context: Context) {

    /**
     * Holding the application context rather than the given one keeps a long-lived instance from
     * pinning an Activity.
     */
    private val appContext = context.applicationContext

    /**
     * The file name is the constant joined to the package string; changing either part opens a
     * different file and all stored values appear missing.
     */
    private val sharedPref = appContext.getSharedPreferences(
        "${PREFERENCES_NAME}com.elvalia.stickerlibdata",
        Context.MODE_PRIVATE
    )

    fun setServiceUpdateTime(updateTime: Long) {
        with(sharedPref.edit()) {
            putLong(KEY_SERVICE_UPDATE_TIME, updateTime)
            apply()
        }
    }

    fun getServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_SERVICE_UPDATE_TIME, 0L)
    }

    fun clearServiceUpdateTime() {
        with(sharedPref.edit()) {
            remove(KEY_SERVICE_UPDATE_TIME)
            apply()
        }
    }

    fun setMarketServiceUpdateTime(updateTime: Long) {
        with(sharedPref.edit()) {
            putLong(KEY_MARKET_SERVICE_UPDATE_TIME, updateTime)
            apply()
        }
    }

    fun getMarketServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_MARKET_SERVICE_UPDATE_TIME, 0L)
    }

    fun setCollectionUpdateTime(collectionKey: Int, collectionUpdateTime: Long) {
        with(sharedPref.edit()) {
            // Collection key 7 is stored under "KEY_COLLECTION_7", and -3 under
            // "KEY_COLLECTION_-3".
            putLong("$KEY_COLLECTION_UPDATE_TIME_PREFIX$collectionKey", collectionUpdateTime)
            apply()
        }
    }

    fun getCollectionUpdateTime(collectionKey: Int): Long {
        return sharedPref.getLong("$KEY_COLLECTION_UPDATE_TIME_PREFIX$collectionKey", 0L)
    }

    fun clearCollectionUpdateTime(collectionKey: Int) {
        with(sharedPref.edit()) {
            remove("$KEY_COLLECTION_UPDATE_TIME_PREFIX$collectionKey")
            apply()
        }
    }

    /**
     * Only ever writes true; no method here resets a single flag, so it stays set until
     * clearAllData.
     */
    fun setNewCollectionSeen(collectionKey: Int) {
        with(sharedPref.edit()) {
            putBoolean("$KEY_COLLECTION_SEEN_PREFIX$collectionKey", true)
            apply()
        }
    }

    fun isNewCollectionSeen(collectionKey: Int): Boolean {
        return sharedPref.getBoolean("$KEY_COLLECTION_SEEN_PREFIX$collectionKey", false)
    }

    fun clearAllData() {
        with(sharedPref.edit()) {
            clear()
            apply()
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "StickerKetboardPreferences"

        private const val KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME"
        private const val KEY_MARKET_SERVICE_UPDATE_TIME = "KEY_MARKET_SERVICE_UPDATE_TIME"

        /**
         * Neither prefix is a prefix of the other, so update-time keys and seen-flag keys for the
         * same collection never collide.
         */
        private const val KEY_COLLECTION_UPDATE_TIME_PREFIX = "KEY_COLLECTION_"
        private const val KEY_COLLECTION_SEEN_PREFIX = "KEY_SEEN_COLLECTION_"
    }
}
