package com.elvalia.nocrop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import magicserver.MagicStyleServer
import purchaseapi.PurchaseApiServer
import remoteserver.RemoteFileServer
import java.io.File

/**
 * Starts the program as Android does (the manifest's Application, then the launcher Activity) and saves a PNG of
 * the window after each step under target/screens/. It is also the start command's runner (start.sh), which passes
 * -Dstart.link=URI (the launcher's Intent data), -Dstart.image=FILE (a photo on the device) and
 * -Dstart.taps=id1,id2 (views to tap, by id name, else by their text; the first such view in the window; `back` is the back key, `home` the home key and back to the app) and -Dstart.homepage=new
 * (the settings switch the home page to the template first, as the program's settings view model does).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {

    /**
     * Overridable with -Dstart.screens. The working media folder is made beside it.
     */
    private val screens = File(System.getProperty("start.screens", "target/screens"))
    /**
     * Numbers the screenshots so their files sort in the order they were taken.
     */
    private var step = 0
    /**
     * Lets a toast that is still the latest one be printed only once.
     */
    private var lastToast: String? = null

    @Test
    fun startsTheLauncherThroughTheApplication() {
        // the device's photos: the media-provider stand-in serves this folder; the start command's image goes there
        val media = File(screens.parentFile, "start-media").apply { deleteRecursively(); mkdirs() }
        // A blank start.image is ignored. The media folder was just emptied, so copyTo meets no
        // existing file.
        System.getProperty("start.image")?.takeIf { it.isNotBlank() }?.let { File(it).copyTo(File(media, File(it).name)) }
        // Set before the provider is set up, since the provider serves the folder this names.
        System.setProperty("nocrop.media.dir", media.absolutePath)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // the maker's servers: the stand-ins serve their folders at the settings remote_base_url and magic_base_url
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Each port comes from the app's own base URL, so the app reaches these servers with its
        // usual settings.
        RemoteFileServer.start(Uri.parse(app.getString(R.string.remote_base_url)).port, File("stubs/remoteserver/files"))
        MagicStyleServer.start(Uri.parse(app.getString(R.string.magic_base_url)).port, File("stubs/magicserver/files"))
        PurchaseApiServer.start(Uri.parse(app.getString(R.string.purchase_api_base_url)).port)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Any other value, or none, keeps the default home page.
        val newHomePage = System.getProperty("start.homepage").equals("new", ignoreCase = true)
        // The switch happens before the launcher starts, so the container already picks the
        // template page. It is switched back after the run.
        val settings = if (newHomePage) ViewModelProvider.Factory.from(SettingsViewModel.FACTORY).create(
            SettingsViewModel::class.java,
            MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }
        ).apply { idle(); toggleHomePageType(); idle() } else null
        // the device is online (the stand-in servers are reached over it)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The active network reports internet capability, so the screens see themselves as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        // Names the component outright, as the launcher does, so the Intent resolves to
        // MainActivity.
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.elvalia.nocrop", MainActivity::class.java.name)
        if (link != null) intent.data = Uri.parse(link)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().use { controller ->
            assertTrue(controller.get().application is MyCustomApplication)
            idle()
            var activity: Activity = controller.get()
            val container = controller.get().supportFragmentManager.findFragmentByTag("HOME_PAGE_CONTAINER_FRAGMENT_TAG")!!
            val page = container.childFragmentManager.findFragmentByTag(if (newHomePage) "homePageTemplateFragment" else "homePageViewFragment")
            assertTrue(if (newHomePage) page is HomePageTemplateFragment else page is HomePageFragment)
            // Holds the launcher so topActivity can fall back to it when every later screen has
            // finished.
            started += controller
            // a link may start a screen (or send an Intent to another app) at once
            activity = topActivity() ?: activity
            screenshot(activity, "start")
            // Example: "-Dstart.taps=buttonSave, back" gives the steps "buttonSave" and "back".
            // Empty entries are dropped.
            System.getProperty("start.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
                activity = topActivity() ?: activity
                val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                if (name == "back") {
                    // the back key: it closes a dialog over the screen (an ad's placeholder), else the screen's back
                    dialog?.onBackPressed() ?: (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    idle()
                    activity = topActivity() ?: activity
                    screenshot(activity, "back")
                    return@forEach
                }
                if (name == "home") {
                    // the home key, then back to the app: its screens stop, the top one starts again
                    started.filter { !it.get().isFinishing }.reversed().forEach { it.pause().stop() }
                    idle()
                    started.last { !it.get().isFinishing }.restart().resume()
                    idle()
                    screenshot(activity, "home-and-back")
                    return@forEach
                }
                val stroke = name.startsWith("stroke:")
                // "id/N" is the view's Nth child: an item of a list that has no text (a colour, a texture)
                val id = activity.resources.getIdentifier(name.removePrefix("stroke:").substringBefore('/'), "id", activity.packageName)
                val found = activity.window.decorView.findViewById<View>(id)
                    ?: ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
                    ?: error("no view with id or text '$name' on ${activity.javaClass.simpleName}")
                // A suffix that is not a number keeps the found view itself. A number on a view
                // that is not a ViewGroup throws.
                val view = name.substringAfter('/', "").toIntOrNull()?.let { (found as android.view.ViewGroup).getChildAt(it) } ?: found
                // a tap lands on the view or, like a finger, on the nearest clickable view that holds it;
                // "stroke:id" draws a finger across the view's middle, left to right (painting, dragging)
                if (stroke) listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                    view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, view.width * (0.2f + 0.3f * i), view.height / 2f, 0))
                } else {
                    // a row of a list (a preference) takes the tap through its list, as a finger's tap on it does
                    val chain = generateSequence(view) { it.parent as? View }.toList()
                    val list = chain.indexOfFirst { it is android.widget.AdapterView<*> }
                    val clickable = chain.indexOfFirst { it.isClickable }
                    // list > 0 means the view lies inside a list rather than being the list.
                    // clickable >= list means nothing between the row and the list takes clicks.
                    // chain[list - 1] is the list's direct child, the row.
                    if (list > 0 && clickable >= list) (chain[list] as android.widget.AdapterView<*>).apply {
                        getPositionForView(chain[list - 1]).let { performItemClick(chain[list - 1], it, getItemIdAtPosition(it)) }
                    } else chain.getOrNull(clickable)?.performClick()
                }
                idle()
                activity = topActivity() ?: activity
                screenshot(activity, "tap-$name")
            }
        }
        settings?.apply { toggleHomePageType(); idle() }
        // the screens' events that EventBox handed to the analytics stand-in
        println("events: " + synchronized(FirebaseAnalytics.getInstance(app).loggedEvents) { FirebaseAnalytics.getInstance(app).loggedEvents.toList() })
        RemoteFileServer.stop()
        MagicStyleServer.stop()
        PurchaseApiServer.stop()
    }

    /**
     * Activities that the program started (startActivity) are created and shown like Android would; the top one that
     * is still running is the screen. An Intent for another app (a chooser) is printed.
     */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()
    /**
     * Drains every started Intent. Ones without a component go to another app and are printed, the
     * chooser's inner Intent in place of the chooser.
     */
    private fun topActivity(): Activity? {
        while (true) {
            val intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            val component = intent.component
            if (component == null) {
                val sent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent
                println("sent: ${sent.action} ${sent.type} ${sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: sent.data}")
                continue
            }
            // Class.forName throws for a component whose class is not on the classpath.
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            started += Robolectric.buildActivity(cls, intent).setup().also { idle() }
        }
        // The last unfinished controller is the top screen. It is null when all have finished.
        return started.lastOrNull { !it.get().isFinishing }?.get()
    }

    /** Lets the main thread run, and the screen's background loads (lists, segmentation) finish, for about 2 s. */
    private fun idle() = repeat(20) {
        // idleFor advances the clock so delayed posts run. The sleep gives background threads real
        // time. 20 rounds make about 2 s of each.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(100)
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The window must already be laid out: a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // a dialog over the screen (an ad's placeholder, a rate dialog) is drawn over it
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.draw(Canvas(bitmap))
        // Example: step 3 on MainActivity for "tap-list/2" gives "03-MainActivity-tap-list-2.png".
        // The '/' is replaced so the name stays one file.
        val out = File(screens, "%02d-%s-%s.png".format(++step, activity.javaClass.simpleName, name.replace('/', '-')))
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.absolutePath}")
        ShadowToast.getTextOfLatestToast()?.takeIf { it != lastToast }?.let { lastToast = it; println("toast: $it") }
    }
}
