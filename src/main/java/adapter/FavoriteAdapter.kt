/*
 * Shows one RecyclerView list that mixes native ads from four networks, endorsements and
 * favourites, choosing each row's layout from the runtime class of its item. getItemViewType turns
 * the class into a number, onCreateViewHolder builds the holder for that number, and
 * onBindViewHolder tests the class again and casts the holder to match, so all three mappings must
 * change together. An item of any class not listed gets view type 6 and a script holder, but only
 * a FavoriteEntity is actually bound.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.favorite.FavoriteEntity
import app.holder.EndorseViewHolder
import app.skins.ScriptViewHolder
import app.ui.adapter.EventClickListener
import app.ui.adapter.MaxAdViewHolder
import app.ui.adapter.NativeAdViewHolder
import app.ui.adapter.PangleAdViewHolder
import app.ui.adapter.StartAppAdViewHolder
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.google.android.gms.ads.nativead.NativeAd
import com.startapp.sdk.ads.nativead.NativeAdDetails
import config.EndorseItem
import extension.hide
import extension.loadImage
import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import id.mecha.mlskinstool.databinding.ItemEndorseBinding
import id.mecha.mlskinstool.databinding.ItemScriptBinding
import id.mecha.mlskinstool.databinding.MaxAdBinding
import listener.ScriptClickListener
import prefs.PrefCommonsHelper

/**
 * The favourites grid with its endorsement and native ads.
 * View types: 1 AdMob, 2 StartApp, 3 AppLovin MAX, 4 Pangle, 5 endorse, 6 favourite.
 */
class FavoriteAdapter(
    private val listener: ScriptClickListener,
    private val eventListener: EventClickListener,
    private val prefs: PrefCommonsHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows appear in list order; only setItems changes this list.
     */
    private val items = mutableListOf<Any>()

    /**
     * The whole list is replaced, so every row is redrawn without item animations rather than
     * diffed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * For example, a NativeAd gives 1, while a FavoriteEntity or any other object gives 6.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is NativeAd -> 1
        is NativeAdDetails -> 2
        is MaxNativeAdView -> 3
        is PAGNativeAdData -> 4
        is EndorseItem -> 5
        else -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> NativeAdViewHolder(ItemAdNativeAdmobListBinding.inflate(inflater, parent, false))
            2 -> StartAppAdViewHolder(ItemAdNativeStartioBigBinding.inflate(inflater, parent, false))
            3 -> MaxAdViewHolder(MaxAdBinding.inflate(inflater, parent, false))
            4 -> PangleAdViewHolder(ItemAdNativePangleBinding.inflate(inflater, parent, false))
            5 -> EndorseViewHolder(parent.context, ItemEndorseBinding.inflate(inflater, parent, false), prefs)
            else -> ScriptViewHolder(ItemScriptBinding.inflate(inflater, parent, false), prefs)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder that onCreateViewHolder built for the same class, so the
        // class tests here must match those in getItemViewType.
        when (val item = items[position]) {
            is NativeAd -> (holder as NativeAdViewHolder).bind(item)
            is NativeAdDetails -> (holder as StartAppAdViewHolder).bind(item)
            is MaxNativeAdView -> (holder as MaxAdViewHolder).bind(item)
            is PAGNativeAdData -> (holder as PangleAdViewHolder).bind(item)
            is EndorseItem -> (holder as EndorseViewHolder).bind(eventListener, item)
            is FavoriteEntity -> with((holder as ScriptViewHolder).binding) {
                // The image address is the base URL from prefs joined directly to the item's
                // relative path, with no separator added.
                imgBackground.loadImage(prefs.getBaseUrl() + item.imageUrl)
                tvName.text = item.name
                // Favourites have no download count to show, so the view is hidden.
                tvCountDownload.hide()
                // The listener is set again on every bind, so a recycled card always reports its
                // newest favourite.
                cardView.setOnClickListener { listener.onEventClick(item) }
            }
        }
    }
}
