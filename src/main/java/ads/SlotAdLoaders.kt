/*
 * Loads native ads into FrameLayout slots. One loader handles AppLovin, two listeners put AppLovin
 * or Start.io results into a slot, and BannerAdResolver chains networks for a dialog's large slot.
 * Every path that shows an ad ends in FrameLayout.showAd, which makes the slot visible and
 * replaces what it held. BannerAdResolver builds its fallbacks back to front, passing each later
 * step to the earlier one, so a network that fails hands over to the next.
 */
package ads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import adview.populateNativeAdView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import config.AdConfig
import extension.show
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import kotlin.jvm.internal.Ref
import prefs.PrefCommonsHelper

/** Puts the loaded ad view into the slot as its only child and shows the slot. */
private fun FrameLayout.showAd(view: View) {
    // Removing the old children first leaves the slot holding only the new ad when it is filled
    // again.
    show()
    removeAllViews()
    addView(view)
}

object SingleNativeAdLoaders {
    /** Loads one AppLovin native ad into the container. */
    fun setupApplovin(
        pagerConfig: AdConfig,
        activity: FragmentActivity,
        fragment: Fragment?,
        container: FrameLayout,
        context: Context,
        onLoaded: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Each call makes a new loader. The empty ObjectRef means there is no earlier ad to
        // destroy on the first load.
        val loader = MaxNativeAdLoader(pagerConfig.applovinId, context)
        loader.setNativeAdListener(MaxNativeListener(Ref.ObjectRef(), loader, activity, fragment, onLoaded, container, onFailed))
        loader.loadAd()
    }
}

/**
 * Shows a loaded AppLovin native ad in the layout, unless its screen is gone; destroys the ad it
 * replaces.
 */
class MaxNativeListener(
    private val ad: Ref.ObjectRef<MaxAd>,
    private val loader: MaxNativeAdLoader,
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val onShown: () -> Unit,
    private val layout: FrameLayout,
    private val onFailed: () -> Unit
) : MaxNativeAdListener() {
    /**
     * The same listener may receive several loads. Each one destroys the ad it remembered before
     * storing the new one, even when the new ad is not shown.
     */
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        ad.element?.let { loader.destroy(it) }
        ad.element = maxAd
        // If the activity is finishing, a given fragment is no longer added, or the view is null,
        // the ad is kept but not shown, and neither callback runs. A null fragment passes this
        // check.
        if (activity.isFinishing || fragment?.isAdded == false || nativeAdView == null) return
        layout.showAd(nativeAdView)
        onShown()
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.e("setupAdApplovinSmall", error.message)
        onFailed()
    }
}

/** Binds the first Start.io native ad into the big card and shows it in the layout. */
class StartAppBannerListener(
    private val ad: StartAppNativeAd,
    private val binding: ItemAdNativeStartioBigBinding,
    private val layout: FrameLayout,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : AdEventListener {
    /**
     * The ad is read from the StartAppNativeAd held by this listener, not from receivedAd.
     */
    override fun onReceiveAd(receivedAd: Ad) {
        // If the load returns no native ads, onFailed runs and the slot is left as it was.
        val details = ad.nativeAds.firstOrNull() ?: return onFailed()
        with(binding) {
            tvTitle.text = details.title
            tvDescription.text = details.description
            // Falls back to the secondary image when the main bitmap is null.
            imgIcon.setImageBitmap(details.imageBitmap ?: details.secondaryImageBitmap)
            // The whole card is registered, so a click anywhere on it reaches the network.
            details.registerViewForInteraction(root)
            btnAction.text = if (details.isApp) "Install" else "Open"
        }
        layout.showAd(binding.root)
        onLoaded()
    }

    override fun onFailedToReceiveAd(failedAd: Ad?) {
        Log.e("setupAdStartIoBig", failedAd?.errorMessage.toString())
        onFailed()
    }
}

object BannerAdResolver {
    /**
     * Fills a dialog's big native slot from the placement nameScreen, trying AdMob, AppLovin, Pangle
     * and Start.io in that order and skipping networks without an id. impressionCallback runs when
     * an ad is shown.
     */
    fun loadInto(
        prefCommonsHelper: PrefCommonsHelper,
        nameScreen: String,
        context: Context,
        activity: FragmentActivity,
        lifecycleOwner: Fragment?,
        admobBinding: View,
        frameContainer: FrameLayout,
        startioBinding: ItemAdNativeStartioBigBinding,
        pangleBinding: ItemAdNativePangleBinding,
        requestAdmob: AdRequest,
        requestPangle: PAGNativeRequest,
        clickCallback: () -> Unit,
        impressionCallback: () -> Unit
    ) {
        // A missing config list or placement returns quietly, without calling either callback.
        val config = prefCommonsHelper.getAdsConfig()?.firstOrNull { it.name == nameScreen } ?: return
        if (config.enabled != true) return
        val startApp = StartAppBannerLoader(config, context, startioBinding, frameContainer, impressionCallback) {}
        val pangle = if (config.pangleId != "") {
            LoadPangleNativeAd(config, context, requestPangle, pangleBinding, frameContainer, impressionCallback, startApp)
        } else startApp
        val applovin = if (config.applovinId != "") {
            LoadApplovinNativeAd(config, activity, lifecycleOwner, frameContainer, context, impressionCallback, pangle)
        } else pangle
        // With no AdMob id, the chain starts at its next step.
        if (config.admobId == "") return applovin()
        AdLoader.Builder(context, config.admobId.toString())
            .forNativeAd {
                // admobBinding must be a NativeAdView, because populateNativeAdView casts it to
                // one before the slot shows it.
                populateNativeAdView(it, admobBinding)
                frameContainer.showAd(admobBinding)
            }
            .withAdListener(AdmobListener(impressionCallback, applovin))
            .build()
            .loadAd(requestAdmob)
    }
}
