package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile private var choreographer: Choreographer? = null

/**
 * Any Throwable during setup leaves Main null rather than failing class initialization.
 */
private val Main: MainDispatcherBase? = 
    // Dispatcher on the main looper, or null if it can't be created
    try {
        HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (e: Throwable) {
        null
    }


/**
 * Async handlers post messages that are not held back by synchronization barriers.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) {
        return Handler(looper)
    }

    // On API 28 and above obtain the `createAsync` method reflectively
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }
    val constructor = try {
        // On older APIs obtain `Handler(Looper, Callback, Boolean)` constructor reflectively
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
    } catch (ignored: NoSuchMethodException) {
        // Without that constructor, fall back to the constructor that accepts only the looper
        return Handler(looper)
    }
    // Hidden constructor with a null callback and async set to true.
    return constructor.newInstance(looper, null, true)
}
