package ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import config.AdConfig

/** Frees the AdMob interstitial slot once its ad is on screen, so it shows once. */
class AdmobFullScreenCallback : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null
    }
}

/** Frees the Pangle interstitial slot once its ad is on screen, so it shows once. */
class PangleInteractionListener : PAGInterstitialAdInteractionListener {
    override fun onAdShowed() {
        AdManager.pagInterstitialAd = null
    }

    override fun onAdClicked() {}

    override fun onAdDismissed() {}
}

/** The splash's AdMob app-open ad: shown when it loads, onAdClosed once it is closed. */
class AdmobAppOpenCallback(
    private val activity: Activity,
    private val onAdClosed: () -> Unit,
    private val onAdFailed: () -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdClosed()
        })
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = onAdFailed()
}

/** The splash's fallback after AdMob: the Pangle app-open ad when its id is set, else onError. */
class AdmobFailedAction(
    private val config: AdConfig,
    private val activity: Activity,
    private val requestPangle: PAGAppOpenRequest,
    private val onError: () -> Unit,
    private val onFinish: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (config.pangleId != "") {
            PAGAppOpenAd.loadAd(config.pangleId.toString(), requestPangle, PangleAppOpenListener(onError, activity, onFinish))
        } else onError()
    }
}

/** The splash's Pangle app-open ad: shown when it loads, onAdClosed once it is closed. */
class PangleAppOpenListener(
    private val onAdFailed: () -> Unit,
    private val activity: Activity,
    private val onAdClosed: () -> Unit
) : PAGAppOpenAdLoadListener {
    override fun onAdLoaded(ad: PAGAppOpenAd) {
        ad.setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
            override fun onAdShowed() {}

            override fun onAdClicked() {}

            override fun onAdDismissed() = onAdClosed()
        })
        ad.show(activity)
    }

    override fun onError(code: Int, message: String) = onAdFailed()
}
