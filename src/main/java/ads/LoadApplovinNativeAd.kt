/*
 * Wraps one AppLovin native ad load as a no-argument function that can be stored and run later.
 * Invoking it passes the stored config, hosts, container and callbacks to
 * SingleNativeAdLoaders.setupApplovin.
 */
package ads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import config.AdConfig

class LoadApplovinNativeAd(
    private val pagerConfig: AdConfig,
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val container: FrameLayout,
    private val context: Context,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // With an empty AppLovin id nothing loads and neither callback runs.
        if (pagerConfig.applovinId != "") {
            SingleNativeAdLoaders.setupApplovin(
                pagerConfig,
                activity,
                fragment,
                container,
                context,
                { onLoaded() },
                { onFailed() }
            )
        }
    }
}
