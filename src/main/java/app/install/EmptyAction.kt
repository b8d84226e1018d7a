/*
 * A callback object that does nothing when invoked.
 */
package app.install

object EmptyAction : () -> Unit {
        override fun invoke() {

        }
    }
