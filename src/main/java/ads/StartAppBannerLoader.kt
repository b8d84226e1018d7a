/*
 * Acts as a function object: invoking it loads one Start.io native ad, with images fetched during
 * loading, for the given binding and container, but only when the config has a non-empty Start.io
 * id. Otherwise invoking it does nothing and neither callback runs. Because it is a () -> Unit, it
 * can be passed wherever a no-argument function is expected.
 */
package ads

import android.content.Context
import android.widget.FrameLayout
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import config.AdConfig

class StartAppBannerLoader(
    private val adConfig: AdConfig,
    private val context: Context,
    private val nativeView: ItemAdNativeStartioBigBinding,
    private val container: FrameLayout,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (adConfig.startAppId != "") {
            val startAppAd = StartAppNativeAd(context)
            startAppAd.setPreferences(
                NativeAdPreferences()
                    .setAdsNumber(1) // Load only one ad.
                    .setAutoBitmapDownload(true) // Load the images during loadAd().
                    .setPrimaryImageSize(4)
            )
            startAppAd.loadAd(
                StartAppBannerListener(
                    startAppAd,
                    nativeView,
                    container,
                    onLoaded,
                    onFailed
                )
            )
        }
    }
}
