/*
 * Sends sticker-keyboard pushes straight to NotificationHandler as a started service and checks
 * what each clears: named collections' update times, the service update time, or all preferences
 * and stored collections. Each push first checks that the manifest registers this class as the
 * only service for the extender action.
 */
package net.elvalia.stickerkeyboardlib.notification

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.data.db.DBServiceLocator
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationHandlerTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread, which the test runs on. */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /** A push as the push service hands it to the extender that the manifest registers. */
    private fun push(request: String) {
        // single() fails if the manifest has none or more than one matching service.
        val extender = app.packageManager.queryIntentServices(Intent("com.onesignal.NotificationExtender").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        assertEquals(NotificationHandler::class.java.name, extender)
        val data = JSONObject().put("sticker_keyboard_data", request).toString()
        // The request is nested as a string under sticker_keyboard_data inside the JSON of the
        // additionalData extra; create and startCommand deliver it to the service.
        Robolectric.buildService(NotificationHandler::class.java, Intent().putExtra("additionalData", data)).create().startCommand(0, 1)
    }

    @Test
    fun anUpdatePushClearsTheNamedCollectionsTimesOrAllStickerData() {
        StickerKeyboard.initialize(app)
        val preferences = StickerKeyboardPreferences(app)
        val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao()
        // Every time starts at 5, so a reset to 0 shows which ones a push cleared.
        preferences.setServiceUpdateTime(5L)
        preferences.setCollectionUpdateTime(101, 5L)
        preferences.setCollectionUpdateTime(102, 5L)
        io { dao.insertCollection(StickerCollectionEntity(101, false, "Sparkles", emptyList(), emptyList(), emptyList(), 1)) }

        // a body that is not JSON changes nothing; the named collection and the service time are fetched again
        push("not json")
        assertEquals(5L, preferences.getCollectionUpdateTime(101))
        // Ids are sent as strings; only 101's time is reset, 102's stays, and the stored row is
        // kept (count 1).
        push("""{"collectionIds": ["101"], "clearServiceUpdate": true}""")
        assertEquals(0L, preferences.getCollectionUpdateTime(101))
        assertEquals(5L, preferences.getCollectionUpdateTime(102))
        assertEquals(0L, preferences.getServiceUpdateTime())
        assertEquals(1, io { dao.getCollectionCount() })

        // clearing all data empties the preferences and the stored collections
        push("""{"clearAllData": true}""")
        // Clearing all data finishes asynchronously, so this polls for up to 50 rounds of 100 ms,
        // idling the main looper each time.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (io { dao.getCollectionCount() } == 0) break
            Thread.sleep(100)
        }
        assertEquals(0, io { dao.getCollectionCount() })
        assertEquals(0L, preferences.getCollectionUpdateTime(102))
    }
}
