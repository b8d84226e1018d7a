/*
 * Binds one endorsement row: its name, an image loaded from the base URL joined to the item's
 * path, and a click that passes the item to the listener.
 */
package app.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.EventClickListener
import config.EndorseItem
import extension.loadImage
import id.mecha.mlskinstool.databinding.ItemEndorseBinding
import prefs.PrefCommonsHelper

/**
 * An endorsement row; a click hands the endorsement to the listener.
 */
class EndorseViewHolder(
    private val context: Context,
    val binding: ItemEndorseBinding,
    private val prefs: PrefCommonsHelper
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A recycled holder is bound again, and each call replaces the click listener so it reports
     * the newest item.
     */
    fun bind(listener: EventClickListener, item: EndorseItem) {
        binding.tvName.text = item.name
        binding.imgEndorse.loadImage(prefs.getBaseUrl() + item.imageUrl)
        binding.root.setOnClickListener { listener.onEventClick(item) }
    }
}
