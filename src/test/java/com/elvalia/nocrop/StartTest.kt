package com.elvalia.nocrop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.android.providers.media.MediaProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.settings.SettingsViewModel
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import magicserver.MagicStyleServer
import remoteserver.RemoteFileServer
import java.io.File

/**
 * Starts the program as Android does (the manifest's Application, then the launcher Activity) and saves a PNG of
 * the window after each step under target/screens/. It is also the start command's runner (start.sh), which passes
 * -Dstart.link=URI (the launcher's Intent data), -Dstart.image=FILE (a photo on the device) and
 * -Dstart.taps=id1,id2 (views to tap, by id name; the first view with that id in the window) and -Dstart.homepage=new
 * (the settings switch the home page to the template first, as the program's settings view model does).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {

    private val screens = File(System.getProperty("start.screens", "target/screens"))
    private var step = 0

    @Test
    fun startsTheLauncherThroughTheApplication() {
        // the device's photos: the media-provider stand-in serves this folder; the start command's image goes there
        val media = File(screens.parentFile, "start-media").apply { deleteRecursively(); mkdirs() }
        System.getProperty("start.image")?.takeIf { it.isNotBlank() }?.let { File(it).copyTo(File(media, File(it).name)) }
        System.setProperty("nocrop.media.dir", media.absolutePath)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // the maker's servers: the stand-ins serve their folders at the settings remote_base_url and magic_base_url
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, File("stubs/remoteserver/files"))
        MagicStyleServer.start(Uri.parse(app.getString(R.string.magic_base_url)).port, File("stubs/magicserver/files"))
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val newHomePage = System.getProperty("start.homepage").equals("new", ignoreCase = true)
        val settings = if (newHomePage) ViewModelProvider.Factory.from(SettingsViewModel.FACTORY).create(
            SettingsViewModel::class.java,
            MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }
        ).apply { idle(); toggleHomePageType(); idle() } else null
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.elvalia.nocrop", MainActivity::class.java.name)
        if (link != null) intent.data = Uri.parse(link)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().use { controller ->
            assertTrue(controller.get().application is MyCustomApplication)
            idle()
            var activity: Activity = controller.get()
            val container = controller.get().supportFragmentManager.findFragmentByTag("HOME_PAGE_CONTAINER_FRAGMENT_TAG")!!
            val page = container.childFragmentManager.findFragmentByTag(if (newHomePage) "homePageTemplateFragment" else "homePageViewFragment")
            assertTrue(if (newHomePage) page is HomePageTemplateFragment else page is HomePageFragment)
            screenshot(activity, "start")
            System.getProperty("start.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
                activity = topActivity() ?: activity
                val stroke = name.startsWith("stroke:")
                val id = activity.resources.getIdentifier(name.removePrefix("stroke:"), "id", activity.packageName)
                val view = activity.window.decorView.findViewById<View>(id)
                    ?: error("no view with id '$name' on ${activity.javaClass.simpleName}")
                // a tap lands on the view or, like a finger, on the nearest clickable view that holds it;
                // "stroke:id" draws a finger across the view's middle, left to right (painting, dragging)
                if (stroke) listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                    view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, view.width * (0.2f + 0.3f * i), view.height / 2f, 0))
                } else generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                idle()
                activity = topActivity() ?: activity
                screenshot(activity, "tap-$name")
            }
        }
        settings?.apply { toggleHomePageType(); idle() }
        RemoteFileServer.stop()
        MagicStyleServer.stop()
    }

    /** Activities that the program started (startActivity) are created and shown like Android would. */
    private fun topActivity(): Activity? {
        val started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val cls = Class.forName(started.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, started).setup().get().also { idle() }
    }

    /** Lets the main thread run, and the screen's background loads (lists, segmentation) finish, for about 2 s. */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(screens, "%02d-%s-%s.png".format(++step, activity.javaClass.simpleName, name))
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.absolutePath}")
    }
}
