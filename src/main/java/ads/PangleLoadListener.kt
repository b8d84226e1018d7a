/*
 * Pangle load listener that keeps the latest native ad data and hands it to onLoaded, or logs the
 * message and calls onFailure on error.
 */
package ads

import android.util.Log
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener

class PangleLoadListener(
    private val onLoaded: (PAGNativeAdData) -> Unit, private val onFailure: () -> Unit
) : PAGNativeAdLoadListener {
    private var adData: PAGNativeAdData? = null

    override fun onError(code: Int, message: String) {
        Log.e("setupAdPanglePaging", message)
        onFailure()
    }

    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
        // Only the most recent ad's data is kept in adData.
        if (adData != null) adData = null
        adData = pagNativeAd.nativeAdData
        onLoaded(pagNativeAd.nativeAdData)
    }
}
