/*
 * Invoking it refreshes the content adapter, so every page reloads from scratch.
 */
package app.script

import app.skins.ContentAdapter

class AdapterRetryAction(private val adapter: ContentAdapter) : () -> Unit {
    override fun invoke() {
        adapter.refresh()
    }
}
