/*
 * Fills a list row with a Start.io native ad: its title, description, an icon bitmap, and an
 * action button, then registers the row with the ad for interaction.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import com.startapp.sdk.ads.nativead.NativeAdDetails

class StartAppAdViewHolder(
    val binding: ItemAdNativeStartioBigBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: NativeAdDetails) {
        binding.apply {
            tvTitle.text = data.title
            tvDescription.text = data.description

            // The main bitmap is preferred; if it is null, the secondary one is used, and if that
            // is null too, the icon is cleared.
            if(data.imageBitmap != null){
                imgIcon.setImageBitmap(data.imageBitmap)
            }else{
                imgIcon.setImageBitmap(data.secondaryImageBitmap)
            }
            // The whole row, not just the button, is registered for the ad's interaction.
            data.registerViewForInteraction(root)
            // The button label depends on whether the ad promotes an app.
            btnAction.text = if(data.isApp) "Install" else "Open"
            btnAction.setOnClickListener(UpdateClickListener(this))
        }
    }
}
