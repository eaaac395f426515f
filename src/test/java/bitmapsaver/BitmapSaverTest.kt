/*
 * Checks BitmapSaver on a 4 by 3 red bitmap with Robolectric's native graphics, so files are
 * really encoded and decoded. One test saves as PNG and as JPG and reads each file back. The other
 * test expects an error result for a recycled bitmap.
 */
package bitmapsaver

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.nocrop.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapSaverTest {

    private val saver = BitmapSaver(RuntimeEnvironment.getApplication())
    /**
     * JUnit makes a new instance per test, so the recycle in one test leaves the other test's
     * bitmap intact.
     */
    private val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Test
    fun savesADecodableFileInTheAskedFormatAndFolder() {
        for ((extension, mime) in listOf(ImageFileExtension.PNG to "image/png", ImageFileExtension.JPG to "image/jpeg")) {
            val result = saver.save(BitmapSaveRequest(bitmap, extension, R.string.directory)).blockingGet()

            assertTrue(result.isSuccess)
            val file = File(result.data!!.filePath)
            // The request names its folder by a string resource; the file is expected in a folder
            // called PhotoEditor.
            assertEquals("PhotoEditor", file.parentFile!!.name)
            assertTrue(file.name.endsWith(extension.extensionName))
            val options = BitmapFactory.Options()
            val decoded = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, options) }
            // outMimeType comes from the bytes, so this checks the real format, not just the file
            // name.
            assertEquals(mime, options.outMimeType)
            assertEquals(4, decoded.width)
            assertEquals(3, decoded.height)
        }
    }

    @Test
    fun aRecycledBitmapGivesAnErrorResource() {
        bitmap.recycle()
        val result = saver.saveBitmap(BitmapSaveRequest(faceBitmap = bitmap, fileExtension = ImageFileExtension.JPG, directoryPath = R.string.directory)).blockingGet()

        assertTrue(result.isError())
    }
}
