package ads

import android.content.Context
import model.AdConfig

class AdSetupTask(
    private val adConfig: AdConfig,
    private val context: Context,
    private val extras: List<Any>,
    private val adType: Int,
    private val key: String,
    private val onFailed: () -> Unit,
    private val onSkipped: () -> Unit
) : () -> Unit {

    /**
     * Loads only when nativeAdId is non-empty. Otherwise neither onFailed nor onSkipped runs.
     */
    override fun invoke() {
        val id = adConfig.nativeAdId
        if (id != "") {
            NativeAdLoaders.load(
                context,
                adConfig,
                extras,
                adType,
                key,
                onFailed = { onFailed() },
                onSkipped = { onSkipped() }
            )
        }
    }

}
