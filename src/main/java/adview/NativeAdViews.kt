/*
 * Fills a NativeAdView's headline, body and call-to-action texts from an AdMob native ad, then
 * registers the ad with the view.
 */
package adview

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import id.mecha.mlskinstool.R

/**
 * Fills an item_ad_native_admob_list view with the AdMob native ad.
 */
fun populateNativeAdView(nativeAd: NativeAd, view: View) {
    // Any other view type fails this cast.
    val adView = view as NativeAdView
    adView.headlineView = adView.findViewById<TextView>(R.id.tvHeadline).apply { text = nativeAd.headline }
    adView.bodyView = adView.findViewById<TextView>(R.id.tvBody).apply { text = nativeAd.body }
    adView.callToActionView = adView.findViewById<TextView>(R.id.btnCta).apply { text = nativeAd.callToAction }
    // Called after the asset views are assigned, so the ad is registered with all three.
    adView.setNativeAd(nativeAd)
}
