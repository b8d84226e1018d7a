/*
 * Wraps one native-ad setup request as a no-argument function object that can be stored and run
 * later. Running it passes the stored config, list, position and source tag to
 * NativeAdLoaders.setupApplovinList.
 */
package ads

import android.content.Context
import config.AdConfig

class AdSetupTask(
    private val adConfig: AdConfig,
    private val context: Context,
    private val items: MutableList<Any>,
    private val position: Int,
    private val from: String,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : () -> Unit {

    /**
     * Loads only when applovinId is non-empty. Otherwise neither onLoaded nor onFailed runs.
     */
    override fun invoke() {
        val id = adConfig.applovinId
        if (id != "") {
            // The stored callbacks are forwarded through new lambdas, so each runs exactly as
            // given.
            NativeAdLoaders.setupApplovinList(
                context,
                adConfig,
                items,
                position,
                from,
                onLoaded = { onLoaded() },
                onFailed = { onFailed() }
            )
        }
    }

}
