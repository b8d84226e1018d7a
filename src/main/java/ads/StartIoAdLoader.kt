/*
 * Loads one small native ad into a container, using the ad config whose name matches key. A MAX
 * native ad is used when applovinId is set, otherwise a Start.io ad when startAppId is set. A
 * Start.io load fills the small binding from the received ad, shows the container, runs the show
 * callback, and then swaps the binding root into the container. Success paths call onDone, while
 * failure and skip paths call onSkipped.
 */
package ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.ui.adapter.UpdateClickListener
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioSmallBinding
import extension.show
import kotlin.jvm.internal.Ref

internal object StartIoAdLoader {

    fun loadNativeAd(
        context: Context,
        bindingStartIoSmall: ItemAdNativeStartioSmallBinding,
        prefCommonsHelper: PrefCommonsHelper,
        key: String,
        activity: FragmentActivity,
        fragment: Fragment?,
        layout: FrameLayout,
        onDone: () -> Unit,
        onSkipped: () -> Unit
    ) {
        // A missing stored config list counts as skipped, but a missing key, or a config whose
        // enabled flag is not true, returns without calling either callback.
        val listAdConfig = prefCommonsHelper.getAdsConfig() ?: run { onSkipped(); return }
        val adConfig = listAdConfig.find { it.name == key } ?: return
        if (adConfig.enabled != true) return
        // A configured MAX unit takes precedence; Start.io is handed over as its fallback
        if (adConfig.applovinId != "") {
            val showAdMax = { onDone() }
            // If startAppId is also empty, running this fallback does nothing, so neither callback
            // fires.
            val startIoTask = {
                if (adConfig.startAppId != "") loadStartAppAd(
                    context, bindingStartIoSmall, layout, showAction = { onDone() },
                    reloadAction = { onSkipped() })
            }
            val maxNativeAdLoader = MaxNativeAdLoader(adConfig.applovinId, activity)
            // Mutable holder for the loaded MaxAd, shared with the listener.
            val ad = Ref.ObjectRef<MaxAd>()
            maxNativeAdLoader.setNativeAdListener(
                MaxNativeListener(
                    ad,
                    maxNativeAdLoader,
                    activity,
                    fragment,
                    showAdMax,
                    layout,
                    startIoTask
                )
            )
            maxNativeAdLoader.loadAd()
            return
        }
        // With no configured id at all, the request counts as skipped.
        if (adConfig.startAppId != "")
            loadStartAppAd(
                context, bindingStartIoSmall, layout,
                showAction = {
                    onDone()
                },
                reloadAction = {
                    onSkipped()
                }
            )
        else onSkipped()
    }

    fun loadStartAppAd(
        context: Context,
        bindingStartIoSmall: ItemAdNativeStartioSmallBinding,
        layout: FrameLayout,
        showAction: () -> Unit,
        reloadAction: () -> Unit
    ) {
        val ad = StartAppNativeAd(context)
        // Exactly one ad is requested, which is why the receive handler reads nativeAds.first().
        ad.setPreferences(
            NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(3)
        )
        ad.loadAd(object : AdEventListener {
            override fun onReceiveAd(receivedAd: Ad) {
                with(ad.nativeAds.first()) {
                    with(bindingStartIoSmall) {
                        tvTitle.text = title
                        tvDes.text = description
                        // The secondary image is used only when the main bitmap is null.
                        if (imageBitmap != null) {
                            icon.setImageBitmap(imageBitmap)
                        } else {
                            icon.setImageBitmap(secondaryImageBitmap)
                        }
                        registerViewForInteraction(root)
                        // App ads get an Install label, and all others get Open.
                        btnDownload.text = if (isApp) "Install" else "Open"
                        btnDownload.setOnClickListener(UpdateClickListener(this))
                        layout.show()
                        showAction()
                        layout.removeAllViews()
                        layout.addView(root)
                    }
                }
            }

            // Any receive failure logs the error text, or the text "null" when no ad object is
            // given, and then runs reloadAction.
            override fun onFailedToReceiveAd(failedAd: Ad?) {
                Log.e("setupAdStartIoSmall", failedAd?.errorMessage.toString())
                reloadAction()
            }
        })
    }

}
