package id.mecha.mlskinstool

import adstub.AdStub
import android.os.Looper
import backend.StubBackend
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the stand-in backend runs on the base_url port, and each test's app
 * (with its Koin) is stopped afterwards.
 */
abstract class AppTest {
    var server: StubBackend? = StubBackend.start(PORT)

    @After
    fun stopApp() {
        server?.stop()
        stopKoin()
        AdStub.reset()
    }

    /** Runs the main looper and lets background work go on until condition holds. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    companion object {
        const val PORT = 8731
    }
}
