package app.ui.adapter

import adbinding.ItemAdNativePangleBinding
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import imageloader.loadImage

class PangleAdViewHolder(
    val binding: ItemAdNativePangleBinding
) : RecyclerView.ViewHolder(binding.root){
    /**
     * Fills the ad card's fields from the Pangle data on each bind.
     */
    fun bind(data: PAGNativeAdData) {
        with(binding) {
            title.text = data.title
            description.text = data.description

            imgIcon.loadImage(data.icon.imageUrl)
            // Falls back to "download" when the button text is null or empty.
            btnCta.text = if (TextUtils.isEmpty(data.buttonText)) "download" else data.buttonText
            mediaContainer.addView(data.mediaView)
            btnCta.setOnClickListener(UpdateClickListener(this))
        }
    }
}
