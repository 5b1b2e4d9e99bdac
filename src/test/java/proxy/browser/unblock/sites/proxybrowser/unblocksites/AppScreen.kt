/*
 * Runs the app in Robolectric from its launcher intent and records what each screen shows. After
 * the startup content provider is set up, start() builds the launcher activity, then follows each
 * activity the current one starts, printing every view tree through show and print. The last
 * activity's decor view is drawn into a bitmap and saved as a PNG at the path in the screen.png
 * system property.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** What [StartApp] runs: the launcher activity, then each activity it starts, shown as a person sees it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppScreen {

    @Test
    fun start() {
        // As the process starts, Android creates the manifest's providers (androidx.startup)
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        val launcher = packageLauncher()
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
            .setup().visible().get()
        show(activity)
        // At most five hops are followed. A round in which no new activity was started only idles
        // the looper again, so the last screen reached is the one captured.
        repeat(5) {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().visible().get()
            ShadowLooper.idleMainLooper()
            show(activity)
        }
        val bitmap = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        activity.window.decorView.draw(Canvas(bitmap))
        val png = File(System.getProperty("screen.png") ?: "target/screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }

    private fun packageLauncher(): Intent {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    private fun show(activity: Activity) {
        val decor = activity.window.decorView
        println("== screen of ${activity.javaClass.simpleName} (${decor.width}x${decor.height}) ==")
        print(decor, "")
    }

    private fun print(view: View, indent: String) {
        // Hidden views and everything under them are left out.
        if (view.visibility != View.VISIBLE) return
        // Only ids with a nonzero top byte are looked up as resource entry names, since generated
        // ids have none there; a failed lookup prints no id.
        val id = if (view.id ushr 24 != 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id [${view.left},${view.top} ${view.width}x${view.height}]$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
