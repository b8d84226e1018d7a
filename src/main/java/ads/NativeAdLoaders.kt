/*
 * Loads native ads from AppLovin, Pangle and Start.io and inserts them into a caller's
 * MutableList<Any>, reporting each outcome through onLoaded or onFailed. The AppLovin and Pangle
 * loaders place one ad per call. When multipleAds is set, they start the next load five positions
 * further on from inside the success callback, so the chain is asynchronous and grows the list as
 * it goes. The Start.io loader requests a batch and spreads it over the list in one pass.
 */
package ads

import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import config.AdConfig
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import id.mecha.mlskinstool.R
import androidx.fragment.app.FragmentActivity
import util.AdUtils

object NativeAdLoaders {

    /**
     * Loads one AppLovin ad into position i, which must be a valid index of items when the ad
     * arrives. Example with 12 items and i=2: the insert makes 13, then i=7 loads (size 14), then
     * i=12 (size 15). 17 is not below 15, so the chain stops.
     */
    fun setupApplovinList(
        context: Context,
        pagerConfig: AdConfig,
        items: MutableList<Any>,
        i: Int,
        from: String,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Each call gets its own variable, so an earlier ad is destroyed only when this same
        // listener receives another load.
        var nativeAd: MaxAd? = null
        val loader = MaxNativeAdLoader(pagerConfig.applovinId, context)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e("setupAdApplovinList $from", error.toString())
                onFailed()
            }

            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd) {
                nativeAd?.let { loader.destroy(it) }
                nativeAd = ad
                // A slot that already holds an ad view is left alone, so a rerun does not stack
                // two ads. A null view inserts nothing, but onLoaded still fires.
                if (items[i] !is MaxNativeAdView) {
                    maxNativeAdView?.let { items.add(i, it) }
                }
                // multipleAds is force-unwrapped just below, so it must be non-null once an ad has
                // loaded. The bound uses the size after this insert.
                onLoaded()
                // Load the next ad five items further on
                if (pagerConfig.multipleAds!! && i + 5 < items.size) {
                    setupApplovinList(
                        context,
                        pagerConfig,
                        items,
                        i + 5,
                        from,
                        { onLoaded() },
                        { onFailed() })
                }
            }
        })


        // "carousel" selects its own layout and view ids, and any other from value uses the
        // standard layout. Both bind the same six view roles.
        if (from == "carousel") {
            val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.item_ad_native_applovin_carousel)
                .setTitleTextViewId(R.id.tvTitleApplovinCarousel)
                .setBodyTextViewId(R.id.tvBodyApplovinCarousel)
                .setIconImageViewId(R.id.imgIconApplovinCarousel)
                .setMediaContentViewGroupId(R.id.mediaApplovinCarousel)
                .setOptionsContentViewGroupId(R.id.llOptionApplovinCarousel)
                .setCallToActionButtonId(R.id.btnCtaApplovinCarousel).build()
            loader.loadAd(MaxNativeAdView(binder, context))
        } else {
            val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.item_ad_native_applovin)
                .setTitleTextViewId(R.id.tvTitleApplovin)
                .setBodyTextViewId(R.id.tvBodyApplovin)
                .setIconImageViewId(R.id.imgIconApplovin)
                .setMediaContentViewGroupId(R.id.mediaApplovin)
                .setOptionsContentViewGroupId(R.id.llOptionApplovin)
                .setCallToActionButtonId(R.id.btnCtaApplovin).build()
            loader.loadAd(MaxNativeAdView(binder, context))
        }

    }

    /**
     * Same placement and five-step chain as setupApplovinList, using the Pangle id. The same
     * adRequest is reused for every load in the chain.
     */
    fun setupPangleList(
        context: Context,
        pagerConfig: AdConfig,
        items: MutableList<Any>,
        adRequest: PAGNativeRequest?,
        binding: ItemAdNativePangleBinding,
        activity: FragmentActivity?,
        i: Int,
        from: String,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        PAGNativeAd.loadAd(pagerConfig.pangleId.toString(), adRequest, object : PAGNativeAdLoadListener {
            var nativeAdData: PAGNativeAdData? = null
            override fun onAdLoaded(ad: PAGNativeAd) {
                if (nativeAdData != null) {
                    nativeAdData = null
                }
                nativeAdData = ad.nativeAdData
                // The ad data is inserted only when the slot does not already hold Pangle data and
                // the ad carries data. onLoaded fires either way.
                if (items[i] !is PAGNativeAdData) {
                    if (ad.nativeAdData != null) {
                        items.add(i, ad.nativeAdData)
                    }
                }
                onLoaded()
                // Load the next ad five items further on
                if (pagerConfig.multipleAds!! && i + 5 < items.size) {
                    setupPangleList(
                        context,
                        pagerConfig,
                        items,
                        adRequest,
                        binding,
                        activity,
                        i + 5,
                        from,
                        { onLoaded() },
                        { onFailed() })
                }
            }

            // Unlike the other loaders, this tag omits from, so Pangle failures from different
            // lists share one tag.
            override fun onError(code: Int, message: String) {
                Log.e("setupAdPangleList", message)
                onFailed()
            }
        })
    }

    /**
     * count is the list size measured by the caller. It decides how many ads are requested and how
     * far apart they land.
     */
    fun setupStartIoList(
        count: Int,
        pagerConfig: AdConfig,
        context: Context,
        items: MutableList<Any>,
        from: String,
        i: Int,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        val startAppAd = StartAppNativeAd(context)
        var adsCount = 1
        // A null multipleAds counts as false here, so one ad is requested. Otherwise
        // AdUtils.getAdsCount sets the batch size.
        if (pagerConfig.multipleAds == true) {
            adsCount = AdUtils.getAdsCount(count, "", null, null)
        }
        startAppAd.setPreferences(
            NativeAdPreferences().setAdsNumber(adsCount).setAutoBitmapDownload(true).setPrimaryImageSize(4)
        )

        startAppAd.loadAd(object : AdEventListener {
            override fun onFailedToReceiveAd(ad: Ad?) {
                Log.e("setupAdStartIoList $from", ad?.errorMessage.toString())
                onFailed()
            }

            override fun onReceiveAd(ad: Ad) {
                // j walks the insertion points from i. Each insert shifts later items by one, and
                // later steps count from the shifted list.
                var j = i
                val values: List<NativeAdDetails> = startAppAd.nativeAds
                Log.e("itemAd", "size $from :${values.size}")
                // For four or more items, the gap is count divided by the number of ads received.
                // With count=10, 2 ads and i=0, ads land at 0 and 5. The received list must be
                // non-empty, since its size is the divisor, and each j must stay a valid index.
                if (count >= 4) {
                    val step = count / values.size

                    for (item in values) {
                        if (items[j] !is NativeAdDetails) {
                            items.add(j, item)
                        }
                        j += step
                    }
                } else {
                    // The +1 widens the gap for short lists. With count=3 and one ad, step=4.
                    val step = (count / values.size) + 1
                    for (item in values) {
                        if (items[j] !is NativeAdDetails) {
                            items.add(j, item)
                        }
                        j += step
                    }
                }
                // Fires once for the whole batch, after every insert.
                onLoaded()
            }

        })
    }
}
