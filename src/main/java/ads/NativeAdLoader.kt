/*
 * Loads one native ad for a named placement, choosing an ad network from the stored config and
 * moving on to another network when the first one fails. loadAd looks up the config by name and
 * needs it enabled. It then starts with the first network whose id is non-empty, in the order
 * AdMob, AppLovin, Pangle, Start.io. Each failure handler starts the next network in that order,
 * if that network has an id. The nested listener classes turn AppLovin and Start.io SDK events
 * into the caller's lambdas.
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
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.R
import kotlin.jvm.internal.Ref
import listener.GoogleNativeListener
import config.AdConfig

object NativeAdLoader {
    fun loadAd(
        context: Context,
        prefCommonsHelper: PrefCommonsHelper,
        adsName: String,
        requestAdmob: AdRequest,
        requestPangle: PAGNativeRequest,
        onAdmobLoaded: (NativeAd) -> Unit,
        onApplovinLoaded: (MaxNativeAdView) -> Unit,
        onStartAppLoaded: (ArrayList<NativeAdDetails>) -> Unit,
        onPangleLoaded: (PAGNativeAdData) -> Unit,
        onFailed: () -> Unit
    ) {
        // If several entries share the name, the first one wins; a null config list or no match
        // means no ad is requested and no callback runs.
        val adConfig = prefCommonsHelper.getAdsConfig()?.firstOrNull { it.name == adsName }
        // enabled is compared with true, so a null flag counts as disabled.
        if (adConfig != null && adConfig.enabled == true) {
            // Only the first matching branch runs. For example, admobId "" and applovinId "x"
            // select the AppLovin branch, and Pangle is tried only if AppLovin fails.
            when {
                adConfig.admobId != "" -> {
                    // The holder is created before the builder so the listener can hold the
                    // reference; it is filled once build() returns.
                    val adLoader = Ref.ObjectRef<AdLoader>()
                    val admobLoader = AdLoader.Builder(context, adConfig.admobId.toString())
                        .forNativeAd(GoogleNativeListener(adLoader, {
                            onAdmobLoaded(it)
                        }))
                        .withAdListener(AdmobFailedListener {
                            // After an AdMob failure only AppLovin is tried; with an empty
                            // AppLovin id nothing further happens here.
                            if (adConfig.applovinId != "") {
                                loadApplovinAd(context, adConfig, onApplovinLoaded, onFailed)
                            }
                        })
                        .build()
                    // Set before loadAd so the holder already points at the loader when a load
                    // callback fires.
                    adLoader.element = admobLoader
                    admobLoader.loadAd(requestAdmob)
                }
                adConfig.applovinId != "" -> {
                    loadApplovinAd(context, adConfig, onApplovinLoaded, {
                        if (adConfig.pangleId != "") {
                            // Pangle is the fallback for an AppLovin failure, and a Pangle failure
                            // ends the chain in onFailed.
                            PAGNativeAd.loadAd(adConfig.pangleId.toString(), requestPangle, PangleLoadListener({
                                onPangleLoaded(it)
                            }, {
                                onFailed()
                            }))
                        }
                    })
                }
                adConfig.pangleId != "" -> {
                    PAGNativeAd.loadAd(adConfig.pangleId.toString(), requestPangle, PangleLoadListener({
                        onPangleLoaded(it)
                    }, {
                        // Start.io is the fallback for a Pangle failure, and its own failure
                        // reaches onFailed.
                        if (adConfig.startAppId != "") {
                            loadStartAppAd(context, onStartAppLoaded, onFailed)
                        }
                    }))
                }
                adConfig.startAppId != "" -> {
                    loadStartAppAd(context, onStartAppLoaded, onFailed)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds a loader for the AppLovin id, binds the native layout's views to the ad assets, and
     * loads into a fresh view; the result arrives through ApplovinNativeListener.
     */
    fun loadApplovinAd(
        context: Context,
        adConfig: AdConfig,
        onLoaded: (MaxNativeAdView) -> Unit,
        onFailed: () -> Unit
    ) {
        // Starts empty; the listener stores each loaded ad here so it can destroy it when the next
        // one arrives.
        val nativeAd = Ref.ObjectRef<MaxAd>()
        val nativeAdLoader = MaxNativeAdLoader(adConfig.applovinId, context)
        val nativeAdListener = ApplovinNativeListener(nativeAd, nativeAdLoader, onLoaded, onFailed)
        nativeAdLoader.setNativeAdListener(nativeAdListener)
        // Each id passed to the binder must exist in item_ad_native_applovin for that asset to be
        // placed.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.item_ad_native_applovin)
            .setTitleTextViewId(R.id.tvTitleApplovin)
            .setBodyTextViewId(R.id.tvBodyApplovin)
            .setIconImageViewId(R.id.imgIconApplovin)
            .setMediaContentViewGroupId(R.id.mediaApplovin)
            .setOptionsContentViewGroupId(R.id.llOptionApplovin)
            .setCallToActionButtonId(R.id.btnCtaApplovin)
            .build()
        nativeAdLoader.loadAd(MaxNativeAdView(binder, context))
    }

    fun loadStartAppAd(
        context: Context,
        onLoaded: (ArrayList<NativeAdDetails>) -> Unit,
        onFailed: () -> Unit
    ) {
        val startAppAd = StartAppNativeAd(context)
        startAppAd.setPreferences(
            NativeAdPreferences()
                .setAdsNumber(1) // Load only one ad.
                .setAutoBitmapDownload(true) // Load the images during loadAd().
                .setPrimaryImageSize(4)
        )

        // The listener is given the same StartAppNativeAd so it can read the loaded ads from it
        // once the SDK reports success.
        startAppAd.loadAd(StartAppAdListener(onLoaded, startAppAd, onFailed))
    }

    class StartAppAdListener(
        private val onLoaded: (ArrayList<NativeAdDetails>) -> Unit,
        private val startAppAd: StartAppNativeAd,
        private val onFailed: () -> Unit
    ) : AdEventListener {
        override fun onReceiveAd(ad: Ad) {
            // The list comes from the native ad object, not from the Ad argument.
            onLoaded(startAppAd.nativeAds)
        }

        override fun onFailedToReceiveAd(ad: Ad?) {
            // ad can be null; the safe call then turns the message into the string "null".
            Log.e("setupAdStartIoPaging", ad?.errorMessage.toString())
            onFailed()
        }
    }

    /**
     * lastAd keeps the last loaded MaxAd so the loader can destroy it when a newer one
     * arrives.
     */
    class ApplovinNativeListener(
        private val lastAd: Ref.ObjectRef<MaxAd>,
        private val loader: MaxNativeAdLoader,
        private val onLoaded: (MaxNativeAdView) -> Unit,
        private val onFailed: () -> Unit
    ) : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            // Destroys the previously loaded ad before keeping the new one, so this listener holds
            // at most one live ad.
            lastAd.element?.let { loader.destroy(it) }
            lastAd.element = ad
            // If the SDK gives no view, onLoaded is skipped, but the ad is still stored for later
            // destruction.
            nativeAdView?.let { onLoaded(nativeAdView) }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            // Logs the SDK error message before handing control to onFailed.
            Log.e("setupAdApplovinPaging", error.message)
            onFailed()
        }
    }
}
