/*
 * Wraps a Start.io native ad load into items as a no-argument function. It passes the list's size
 * at call time as the count, so ad spacing follows the list length when invoked.
 */
package ads

import android.content.Context
import config.AdConfig

class LoadStartAppNativeAds(
    private val pagerConfig: AdConfig,
    private val items: MutableList<Any>,
    private val context: Context,
    private val from: String,
    private val i: Int,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (pagerConfig.startAppId != "") {
            NativeAdLoaders.setupStartIoList(
                items.size,
                pagerConfig,
                context,
                items,
                from,
                i,
                { onLoaded() },
                { onFailed() }
            )
        }
    }
}
