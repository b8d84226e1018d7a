package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.MaxAdBinding
import com.applovin.mediation.nativeAds.MaxNativeAdView

class MaxAdViewHolder(val binding: MaxAdBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Clears old children first, so a recycled holder shows only the new ad view.
     */
    fun bind(data: MaxNativeAdView) {
        binding.root.apply {
            removeAllViews()
            addView(data)
        }
    }

}
