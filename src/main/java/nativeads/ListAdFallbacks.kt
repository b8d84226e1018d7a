package nativeads

import android.content.Context
import ads.NativeAdLoaders
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import config.AdConfig
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import kotlin.jvm.internal.Ref

/**
 * The favourites list's fallback after AppLovin: Pangle list ads when its id is set, else onFailed.
 */
class AltNetworkFailFallback(
    private val config: AdConfig,
    private val context: Context,
    private val items: MutableList<Any>,
    private val request: PAGNativeRequest,
    private val binding: ItemAdNativePangleBinding,
    private val i: Int,
    private val from: String,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (config.pangleId != "") {
            NativeAdLoaders.setupPangleList(context, config, items, request, binding, null, i, from, onLoaded, onFailed)
        } else onFailed()
    }
}

/**
 * Collects the AdMob list ads and, once the loader is done, places them in items from position i,
 * spaced evenly over the size items, then runs onLoaded.
 */
class NativeAdLoadedListener(
    private val size: Int,
    private val ads: MutableList<NativeAd>,
    private val loader: Ref.ObjectRef<AdLoader>,
    private val items: MutableList<Any>,
    private val from: String,
    private val i: Int,
    private val onLoaded: () -> Unit
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        ads.add(nativeAd)
        if (loader.element?.isLoading == true) return
        val step = if (size >= 4) size / ads.size else size / ads.size + 1
        var j = i
        for (ad in ads) {
            if (j > items.size) break
            items.add(j, ad)
            j += step
        }
        onLoaded()
    }
}
