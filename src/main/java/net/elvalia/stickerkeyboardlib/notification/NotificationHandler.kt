/*
 * Reads a sticker update request from a push notification's additional data and clears the cached
 * sticker keyboard state it names. onNotificationProcessing assigns the preference and database
 * handles, checks the text with isValidJson, parses it with Gson, then runs the clear helpers,
 * which rely on those lateinit fields already being set.
 */
package net.elvalia.stickerkeyboardlib.notification

import android.annotation.SuppressLint
import app.sticker.keyboard.model.StickerUpdateRequest
import com.google.gson.Gson
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.data.db.DBServiceLocator
import net.elvalia.stickerkeyboardlib.data.db.StickerKeyboardDatabase
import net.elvalia.stickerkeyboardlib.data.db.clearStickerDatabase
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NotificationHandler : NotificationExtenderService() {

    lateinit var stickerKeyboardPreferences: StickerKeyboardPreferences

    lateinit var stickerDatabase: StickerKeyboardDatabase

    override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult): Boolean {
        stickerKeyboardPreferences = StickerKeyboardPreferences(applicationContext)
        stickerDatabase = DBServiceLocator.getDatabase(applicationContext)

        // A payload with no additional data, or without the sticker_keyboard_data key, falls
        // through to return false.
        val additionalData = receivedResult.payload.additionalData ?: return false

        if (additionalData.has("sticker_keyboard_data")) {
            val requestJson = additionalData.getString("sticker_keyboard_data")

            if (!isValidJson(requestJson)) {
                return false
            }

            // Text that passes isValidJson can still fail here, for example a JSON array or
            // mismatched field types; any exception becomes null and ends processing with false.
            val stickerUpdateRequest = try {
                Gson().fromJson(requestJson, StickerUpdateRequest::class.java)
            } catch (exception: Exception) {
                null
            } ?: return false

            // Flags are compared with true, so a null flag counts as false; clearing all data runs
            // after the service update time is cleared.
            if (stickerUpdateRequest.clearServiceUpdate == true) {
                clearServiceUpdate()
            }

            if (stickerUpdateRequest.clearAllData == true) {
                clearAllData()
            }

            stickerUpdateRequest.collectionIds?.forEach { clearCollectionUpdate(it.toInt()) }

            // True is returned only when showNotification is true; every other path returns false.
            if (stickerUpdateRequest.showNotification == true) {
                return true
            }
        }

        return false
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array; null gives
     * false.
     */
    fun isValidJson(jsonString: String?): Boolean {
        if (jsonString == null) return false
        try {

            JSONObject(jsonString)

        } catch (objectException: JSONException) {

            try {

                JSONArray(jsonString)

            } catch (arrayException: JSONException) {

                return false
            }

        }

        return true
    }

    fun clearCollectionUpdate(collectionId: Int) {
        stickerKeyboardPreferences.clearCollectionUpdateTime(collectionId)
    }

    @SuppressLint("CheckResult")
    fun clearAllData() {
        stickerKeyboardPreferences.clearAllData()
        // Preferences clear at once, while the database clear runs on the IO scheduler; success
        // does nothing, failures go to ErrorLogger, and the returned subscription is not kept.
        stickerDatabase.clearStickerDatabase()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Action {

            }, ErrorLogger())
    }

    fun clearServiceUpdate() {
        stickerKeyboardPreferences.clearServiceUpdateTime()
    }

    private class ErrorLogger : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(error: Throwable) {
            StickerKeyboard.reportError(Throwable("Error while deleting all database. " + error.message))
        }
    }
}
