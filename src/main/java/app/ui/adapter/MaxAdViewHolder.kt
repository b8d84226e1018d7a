package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.MaxAdBinding
import com.applovin.mediation.nativeAds.MaxNativeAdView

class MaxAdViewHolder(val binding: MaxAdBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Clears old children first, so a recycled holder shows only the new ad view, and takes the ad
     * view from a holder that still shows it.
     */
    fun bind(data: MaxNativeAdView) {
        binding.root.apply {
            removeAllViews()
            (data.parent as? ViewGroup)?.removeView(data)
            addView(data)
        }
    }

}
