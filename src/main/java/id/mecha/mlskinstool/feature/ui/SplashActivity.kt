/*
 * Runs the splash screen: it saves the package name and description into preferences, then tries
 * to load a splash app-open ad chosen by the "splash_add" entry of the ads config. Every path ends
 * in requestToken: ad finished, ad failed, ads disabled or no id configured. The token results go
 * to adsState, and showConnectionError lets a retry dialog call requestToken again.
 */
package id.mecha.mlskinstool.feature.ui

import ads.AdmobAppOpenCallback
import ads.AdmobFailedAction
import ads.CloseAction
import ads.PangleAppOpenListener
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import extension.fullScreen
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import id.mecha.mlskinstool.databinding.ActivitySplashBinding
import ui.dialog.NoConnectionDialogFragment
import utils.MarketUtils
import id.mecha.mlskinstool.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import observer.AdsStateObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefCommonsHelper
import viewmodel.SplashViewModel

class SplashActivity : AppCompatActivity() {
    private val requestPangle: PAGAppOpenRequest by inject()
    private val requestAdmob: AdRequest by inject()
    val prefHelper: PrefCommonsHelper by inject()
    private val splashViewModel: SplashViewModel by viewModel()
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    /**
     * Built with the activity when the activity is constructed; it is the observer for each token
     * request that requestToken starts.
     */
    private val adsState = AdsStateObserver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fullScreen()

        // These values are written on every launch, before the ad config is read.
        prefHelper.setSpPackageApp(packageName)
        prefHelper.setSpDescApp(getString(R.string.desc))

        // Both callbacks run requestToken, so the splash moves on to the token request whether the
        // ad finished or failed.
        val onFinish = { requestToken() }
        val onError: () -> Unit = { requestToken() }

        // Loads the splash app-open ad from AdMob or Pangle, whichever id is configured.
        val dataConfig = prefHelper.getAdsConfig()?.firstOrNull { it.name == "splash_add" }
        if (dataConfig != null && dataConfig.enabled == true) {
            // AdMob is tried first when both ids are non-empty, and its failure action is given
            // the config and requestPangle.
            when {
                dataConfig.admobId != "" -> {
                    val onAdLoaded = CloseAction(onFinish)
                    val onAdFailed = AdmobFailedAction(dataConfig, this, requestPangle, onError, onFinish)
                    val adUnitId = dataConfig.admobId.toString()
                    val loadCallback = AdmobAppOpenCallback(this, onAdLoaded, onAdFailed)
                    AppOpenAd.load(this, adUnitId, requestAdmob, loadCallback)
                }
                dataConfig.pangleId != "" -> {
                    val onAdLoaded = CloseAction(onFinish)
                    val onAdFailed = CloseAction(onError)
                    // requestPangle is the same instance handed to the AdMob failure action, so
                    // this timeout is set on the shared object.
                    requestPangle.setTimeout(5000)
                    PAGAppOpenAd.loadAd(
                        dataConfig.pangleId.toString(),
                        requestPangle,
                        PangleAppOpenListener(onAdFailed, this, onAdLoaded)
                    )
                }
                else -> {
                    // An enabled entry whose ids are both empty skips ads altogether.
                    onError()
                }
            }
        } else {
            onError()
        }
    }

    /**
     * Each call builds a new flow on the IO dispatcher and attaches adsState to the resulting
     * LiveData, bound to this activity's lifecycle.
     */
    private fun requestToken() {
        splashViewModel.getAccessToken("id.mecha.mlskinstool")
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(this, adsState)
    }

    /**
     * Shows a connection toast and a dialog whose callback runs requestToken again; nothing in
     * this class calls it.
     */
    fun showConnectionError() {
        val noConnection = resources.getString(R.string.mohon_cek_koneksi)
        MarketUtils.showToast(this, noConnection)
        NoConnectionDialogFragment { requestToken() }.show(supportFragmentManager, MarketUtils.dialogTag(this))
    }
}
