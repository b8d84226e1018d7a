package listener

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

/**
 * Hands on the AdMob native ad once its loader has finished loading.
 */
class GoogleNativeListener(
    private val loader: Ref.ObjectRef<AdLoader>,
    private val onLoaded: (NativeAd) -> Unit
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (loader.element?.isLoading != true) onLoaded(nativeAd)
    }
}
