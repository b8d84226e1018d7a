package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import prefs.PrefCommonsHelper

/**
 * Holds the preloaded interstitial, one slot per network, that the screens show every count-th open.
 */
object AdManager {
    var interstitialAd: InterstitialAd? = null
    var maxInterstitialAd: MaxInterstitialAd? = null
    var pagInterstitialAd: PAGInterstitialAd? = null
    var startIoReady = false

    /**
     * Preloads the interstitial of the placement adInterstialScope from the first network that fills,
     * in the order AdMob, AppLovin, Pangle, Start.io, skipping networks without an id. onClick runs
     * once the attempt ends, filled or not; a disabled or missing placement runs it at once.
     */
    fun loadInterstitial(
        context: Context,
        activity: Activity,
        config: AdRequest,
        request: PAGInterstitialRequest,
        scriptRepo: PrefCommonsHelper,
        adInterstialScope: String,
        onClick: () -> Unit
    ) {
        val adConfig = scriptRepo.getAdsConfig()?.firstOrNull { it.name == adInterstialScope }
        if (adConfig?.enabled != true) return onClick()
        val failed = { network: String, message: String? -> Log.e("loadInterstitial $network", message.toString()) }
        val startIo = {
            if (adConfig.startAppId != "") {
                StartAppAd(context).loadAd(object : AdEventListener {
                    override fun onReceiveAd(ad: Ad) {
                        startIoReady = true
                        onClick()
                    }

                    override fun onFailedToReceiveAd(ad: Ad?) {
                        failed("startio", ad?.errorMessage)
                        onClick()
                    }
                })
            } else onClick()
        }
        val pangle = {
            if (adConfig.pangleId != "") {
                PAGInterstitialAd.loadAd(adConfig.pangleId.toString(), request, object : PAGInterstitialAdLoadListener {
                    override fun onAdLoaded(ad: PAGInterstitialAd) {
                        pagInterstitialAd = ad
                        onClick()
                    }

                    override fun onError(code: Int, message: String) {
                        failed("pangle", message)
                        startIo()
                    }
                })
            } else startIo()
        }
        val applovin = {
            if (adConfig.applovinId != "") {
                val ad = MaxInterstitialAd(adConfig.applovinId, activity)
                ad.setListener(object : MaxAdListener {
                    override fun onAdLoaded(maxAd: MaxAd) {
                        maxInterstitialAd = ad
                        onClick()
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        failed("applovin", error.message)
                        pangle()
                    }

                    override fun onAdDisplayed(maxAd: MaxAd) {}

                    override fun onAdHidden(maxAd: MaxAd) {}

                    override fun onAdClicked(maxAd: MaxAd) {}

                    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {}
                })
                ad.loadAd()
            } else pangle()
        }
        if (adConfig.admobId != "") {
            InterstitialAd.load(context, adConfig.admobId.toString(), config, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onClick()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    failed("admob", error.message)
                    applovin()
                }
            })
        } else applovin()
    }
}
