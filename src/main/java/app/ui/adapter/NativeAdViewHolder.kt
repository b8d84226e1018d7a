package app.ui.adapter

import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import com.google.android.gms.ads.nativead.NativeAd as NativeAdData
import adview.populateNativeAdView
import androidx.recyclerview.widget.RecyclerView

/**
 * Fills the native ad layout from the given data on each bind.
 */
class NativeAdViewHolder(val binding: ItemAdNativeAdmobListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: NativeAdData) {
        val view = binding.root
        populateNativeAdView(data, view)
    }

}
