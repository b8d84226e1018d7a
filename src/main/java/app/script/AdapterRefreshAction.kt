/*
 * Invoking it refreshes the content adapter, reloading its paged data.
 */
package app.script

import app.skins.ContentAdapter

class AdapterRefreshAction(private val adapter: ContentAdapter) : () -> Unit {
    override fun invoke() = adapter.refresh()
}
