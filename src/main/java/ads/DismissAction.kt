/*
 * Wraps a callback as a function object, and invoking it simply calls that callback.
 */
package ads

class DismissAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
