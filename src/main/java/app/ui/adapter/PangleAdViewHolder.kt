/*
 * Fills a list row with a Pangle native ad: its title and description, an icon loaded from its
 * image URL, its media view added to the row's media container, and a call-to-action button.
 */
package app.ui.adapter

import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import extension.loadImage

class PangleAdViewHolder(
    val binding: ItemAdNativePangleBinding
) : RecyclerView.ViewHolder(binding.root){
    fun bind(data: PAGNativeAdData) {
        with(binding) {
            tvTitle.text = data.title
            tvDes.text = data.description

            imgIcon.loadImage(data.icon.imageUrl)
            // Null or empty button text from the ad falls back to the fixed label.
            btnDownload.text = if (TextUtils.isEmpty(data.buttonText)) "download" else data.buttonText
            mediaView.addView(data.mediaView)
            btnDownload.setOnClickListener(UpdateClickListener(this))
        }
    }
}
