/*
 * Keeps at most one preloaded interstitial per network in process-wide fields, and
 * loadInterstitial fills them through a fixed cascade. The chain is built back to front as
 * lambdas: startIo ends it, pangle falls back to startIo, applovin falls back to pangle, and the
 * AdMob request falls back to applovin. Each failure calls the next step and each success stores
 * its ad and calls onDone, so onDone runs once per attempt. Start.io keeps no ad and only sets
 * startIoReady. The AdMob and Pangle slots are cleared by their show listeners once the ad is on
 * screen.
 */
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
    /**
     * Set by a successful AdMob load and set back to null by AdmobFullScreenCallback when the ad
     * shows.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set when AppLovin loads; nothing in this object clears it.
     */
    var maxInterstitialAd: MaxInterstitialAd? = null
    var pagInterstitialAd: PAGInterstitialAd? = null
    /**
     * Only ever set to true here; loadInterstitial never resets it.
     */
    var startIoReady = false

    /**
     * Preloads the interstitial of the placement adsName from the first network that fills,
     * in the order AdMob, AppLovin, Pangle, Start.io, skipping networks without an id. onDone runs
     * once the attempt ends, filled or not; a disabled or missing placement runs it at once.
     */
    fun loadInterstitial(
        context: Context,
        activity: Activity,
        adRequest: AdRequest,
        request: PAGInterstitialRequest,
        prefCommonsHelper: PrefCommonsHelper,
        adsName: String,
        onDone: () -> Unit
    ) {
        // Picks the placement by name, and the first one wins if names repeat. A missing config
        // list or an unknown name gives null.
        val adConfig = prefCommonsHelper.getAdsConfig()?.firstOrNull { it.name == adsName }
        // A null or false enabled value ends the attempt at once without touching any network.
        // After this check, adConfig is known to be non-null.
        if (adConfig?.enabled != true) return onDone()
        // Logs a network's load error; a null message is logged as "null".
        val failed = { network: String, message: String? -> Log.e("loadInterstitial $network", message.toString()) }
        // Last step of the cascade: a Start.io failure or an empty id ends the attempt with onDone
        // and no ad.
        val startIo = {
            if (adConfig.startAppId != "") {
                StartAppAd(context).loadAd(object : AdEventListener {
                    override fun onReceiveAd(ad: Ad) {
                        // Only the readiness flag is recorded; the loaded Start.io ad object is
                        // not kept.
                        startIoReady = true
                        onDone()
                    }

                    override fun onFailedToReceiveAd(ad: Ad?) {
                        failed("startio", ad?.errorMessage)
                        onDone()
                    }
                })
            } else onDone()
        }
        val pangle = {
            if (adConfig.pangleId != "") {
                // The id is nullable in AdConfig, hence toString.
                PAGInterstitialAd.loadAd(adConfig.pangleId.toString(), request, object : PAGInterstitialAdLoadListener {
                    override fun onAdLoaded(ad: PAGInterstitialAd) {
                        pagInterstitialAd = ad
                        onDone()
                    }

                    override fun onError(code: Int, message: String) {
                        failed("pangle", message)
                        // A Pangle failure hands over to Start.io.
                        startIo()
                    }
                })
            } else startIo()
        }
        val applovin = {
            if (adConfig.applovinId != "") {
                // The ad object is created before loading but is stored in the slot only if it
                // loads.
                val ad = MaxInterstitialAd(adConfig.applovinId, activity)
                ad.setListener(object : MaxAdListener {
                    override fun onAdLoaded(maxAd: MaxAd) {
                        maxInterstitialAd = ad
                        onDone()
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        failed("applovin", error.message)
                        pangle()
                    }

                    // The display callbacks are empty here, so nothing clears maxInterstitialAd
                    // after it is shown.
                    override fun onAdDisplayed(maxAd: MaxAd) {}

                    override fun onAdHidden(maxAd: MaxAd) {}

                    override fun onAdClicked(maxAd: MaxAd) {}

                    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {}
                })
                ad.loadAd()
            } else pangle()
        }
        // Entry point of the cascade. For example, with admobId "" and applovinId set, AppLovin is
        // tried first; if it fails, Pangle is tried, then Start.io.
        if (adConfig.admobId != "") {
            InterstitialAd.load(context, adConfig.admobId.toString(), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onDone()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    failed("admob", error.message)
                    applovin()
                }
            })
        } else applovin()
    }
}
