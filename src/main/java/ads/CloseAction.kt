/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package ads

class CloseAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
