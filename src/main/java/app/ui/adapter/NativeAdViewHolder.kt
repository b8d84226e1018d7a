/*
 * Binds an AdMob NativeAd into a list row by handing the ad and the row's root view to
 * populateNativeAdView.
 */
package app.ui.adapter

import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import com.google.android.gms.ads.nativead.NativeAd
import adview.populateNativeAdView
import androidx.recyclerview.widget.RecyclerView

class NativeAdViewHolder(val binding: ItemAdNativeAdmobListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: NativeAd) {
        populateNativeAdView(data, binding.root)
    }

}
