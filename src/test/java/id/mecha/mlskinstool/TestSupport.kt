package id.mecha.mlskinstool

import adstub.AdStub
import android.os.Looper
import backend.StubBackend
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Lets the main looper and background work run for a while. */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        waitFor { System.currentTimeMillis() > end }
    }

    companion object {
        const val PORT = 8731
    }
}
