package ads

import android.content.Context
import config.AdConfig

class AdSetupTask(
    private val adConfig: AdConfig,
    private val context: Context,
    private val extras: MutableList<Any>,
    private val adType: Int,
    private val key: String,
    private val onFailed: () -> Unit,
    private val onSkipped: () -> Unit
) : () -> Unit {

    /**
     * Loads only when applovinId is non-empty. Otherwise neither onFailed nor onSkipped runs.
     */
    override fun invoke() {
        val id = adConfig.applovinId
        if (id != "") {
            NativeAdLoaders.setupApplovinList(
                context,
                adConfig,
                extras,
                adType,
                key,
                onLoaded = { onFailed() },
                onFailed = { onSkipped() }
            )
        }
    }

}
