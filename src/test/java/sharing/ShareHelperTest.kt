package sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareHelperTest {

    @Test
    fun savedFileGoesOutAsActionSendAndAFileOutsideTheProviderIsAnError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_1.jpg")
        saved.writeBytes(byteArrayOf(1, 2, 3))

        val result = ShareHelper.share(activity, saved.path, MimeType.IMAGE, ShareItem.GENERAL)
        assertEquals(ShareStatus.SHARED, result.status)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${activity.packageName}.provider", stream.authority)
        assertEquals(saved.name, stream.lastPathSegment)

        val outside = File(activity.filesDir, "elsewhere.jpg").apply { writeBytes(byteArrayOf(1)) }
        assertEquals(ShareStatus.ERROR, ShareHelper.share(activity, outside.path, MimeType.IMAGE, ShareItem.GENERAL).status)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
