/*
 * Runs the app from SplashActivity until its screen stops changing. Each pass idles the main
 * looper. If an activity start was recorded, it builds that activity and follows it. The pass then
 * compares the current activity class plus its visible texts with the previous pass. The loop ends
 * once that snapshot has stayed the same for 2 seconds, or after 30 seconds in all. The backend
 * and Koin are stopped in finally, so a failed run still frees the port for the next test.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.StubBackend
import id.mecha.mlskinstool.feature.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a device would: the stand-in backend on 127.0.0.1, the launcher activity,
 * then the main looper and background work until the screen settles. Prints the texts on the
 * screen it ends on and writes its screenshot to target/start-screen.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // Uses the same port as AppTest.PORT.
        val server = StubBackend.start(8731)
        try {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var last = ""
            var stableSince = System.currentTimeMillis()
            val end = stableSince + 30_000
            // Suppose the screen last changes 5 s in. The stable check then ends the loop at about
            // 7 s. A screen that keeps changing runs until the 30 s limit.
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 2_000) {
                shadowOf(Looper.getMainLooper()).idle()
                // nextStartedActivity removes the intent it returns, so each start is followed
                // once. The previous activity is left as it was.
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.let { activity = launch(it.className) }
                // The snapshot joins the class name with the text list's string form, so a change
                // in either one restarts the 2 s wait.
                val now = activity.javaClass.name + texts(activity)
                if (now != last) {
                    last = now
                    stableSince = System.currentTimeMillis()
                }
                // idle runs only the main looper. The sleep gives background threads real time to
                // finish.
                Thread.sleep(50)
            }
            println("\nScreen: ${activity.javaClass.simpleName}")
            texts(activity).forEach { println("  $it") }
            val root = activity.window.decorView
            // The size comes from the configured qualifiers. For example, w411dp at xhdpi (2x
            // density) gives 822 px. createBitmap throws if either size is 0.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val png = File("target/start-screen.png")
            // PNG is lossless, so the quality value 100 is ignored.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /**
     * Loads the class by name and checks that it is an Activity; asSubclass throws
     * ClassCastException otherwise. It then drives the activity through create, start and resume.
     */
    private fun launch(className: String): Activity =
        Robolectric.buildActivity(Class.forName(className).asSubclass(Activity::class.java)).setup().get()

    /** The texts shown on the activity and on its open dialogs, top to bottom. */
    private fun texts(activity: Activity): List<String> {
        // A dialog has its own window, outside the activity's view tree. So each showing
        // DialogFragment adds its decor view as another root.
        val roots = mutableListOf(activity.window.decorView)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { fragment ->
            (fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.let { roots.add(it.decorView) }
        }
        val found = mutableListOf<String>()
        fun collect(view: View) {
            // isShown is false when the view or any ancestor is not visible, so hidden subtrees
            // are skipped whole. The walk is depth-first in child order, which gives the
            // top-to-bottom listing.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        roots.forEach(::collect)
        return found
    }
}
