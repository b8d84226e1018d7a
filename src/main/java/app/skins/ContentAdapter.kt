/*
 * Shows a paged, mixed list in a RecyclerView: script and category models, endorse items and
 * native ad objects from four ad SDKs all arrive as Any from PagingData. getItemViewType maps each
 * item's runtime class to an int, onCreateViewHolder inflates the matching binding and holder for
 * that int, and onBindViewHolder asks for the type again and casts both holder and item by it, so
 * the three when tables must agree. Category and script rows build image URLs from the prefs base
 * URL and send clicks to the shared click handler.
 */
package app.skins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.google.android.gms.ads.nativead.NativeAd
import com.startapp.sdk.ads.nativead.NativeAdDetails
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import id.mecha.mlskinstool.databinding.ItemScriptBinding
import id.mecha.mlskinstool.databinding.MaxAdBinding
import id.mecha.mlskinstool.databinding.ItemCategoryBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import id.mecha.mlskinstool.databinding.ItemEndorseBinding
import app.holder.EndorseViewHolder
import app.ui.adapter.EventClickListener
import app.holder.ItemClickListener
import app.ui.adapter.MaxAdViewHolder
import app.ui.adapter.NativeAdViewHolder
import app.ui.adapter.PangleAdViewHolder
import app.holder.ScriptClickListener
import app.ui.adapter.StartAppAdViewHolder
import id.mecha.mlskinstool.R
import entity.ScriptCategory as CategoryModel
import entity.ScriptInfo as ScriptModel
import extension.loadImage
import config.EndorseItem as EndorseModel
import helper.ScriptEvents as ClickHandler
import prefs.PrefCommonsHelper

/**
 * itemClickListener serves both category and script rows, wrapped in different listener classes;
 * endorseClickListener goes only to endorse holders; prefs is handed to every non-ad holder
 * created here.
 */
class ContentAdapter constructor(
    private val itemClickListener: ClickHandler,
    private val endorseClickListener: EventClickListener,
    private val prefs: PrefCommonsHelper
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * DiffUtil runs these checks when new PagingData is submitted, and an item can match only
         * an item of the same model class.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Ad objects never match here, even the same instance, so after each submission
            // DiffUtil treats every ad row as removed and reinserted rather than kept in place.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    // Identity is the id alone.
                    oldItem is CategoryModel && newItem is CategoryModel -> oldItem.id == newItem.id
                    oldItem is ScriptModel && newItem is ScriptModel -> oldItem.id == newItem.id
                    oldItem is EndorseModel && newItem is EndorseModel -> oldItem.id == newItem.id
                    else -> false
                }
            }

            // Called only for pairs that areItemsTheSame accepted, so a category that keeps its id
            // but changes other fields is rebound in place instead of replaced.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    // Contents use the models' full equals().
                    oldItem is CategoryModel && newItem is CategoryModel -> oldItem == newItem
                    oldItem is ScriptModel && newItem is ScriptModel-> oldItem == newItem
                    oldItem is EndorseModel && newItem is EndorseModel-> oldItem == newItem
                    else -> false
                }
            }
        }
    }


    // View types: 1 AdMob, 2 StartApp, 3 AppLovin MAX, 4 Pangle, 5 endorse, 6 category, 7 script
    override fun getItemViewType(position: Int): Int {
        // In PagingDataAdapter, getItem also reports the access to the paging presenter, which is
        // what lets scrolling near the end trigger further page loads.
        return when (getItem(position)) {
            is ScriptModel -> 7
            is EndorseModel -> 5
            is CategoryModel -> 6
            is NativeAd -> {
                1
            }
            is NativeAdDetails -> {
                2
            }
            is MaxNativeAdView -> {
                3
            }
            is PAGNativeAdData -> {
                4
            }

            else -> 6
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the item rather than read from holder.itemViewType; both
        // come from getItemViewType, so for the same item they agree.
        when (getItemViewType(position)) {
            1 -> {
                (holder as NativeAdViewHolder).bind(getItem(position) as NativeAd)
            }
            2 -> {
                (holder as StartAppAdViewHolder).bind(getItem(position) as NativeAdDetails)
            }
            3 -> {
                (holder as MaxAdViewHolder).bind(getItem(position) as MaxNativeAdView)
            }
            4 -> {
                (holder as PangleAdViewHolder).bind(getItem(position) as PAGNativeAdData)
            }


            5 -> {
                val customHolder = (holder as EndorseViewHolder)
                val model = getItem(position) as EndorseModel
                // bind receives the adapter's endorse listener together with the model; all
                // endorse row setup and click handling sit in EndorseViewHolder.
                with(customHolder) {
                    bind(endorseClickListener, model)
                }

            }
            6 -> {
                val categoryHolder = holder as CategoryViewHolder
                val onItemClicked = itemClickListener
                val data = getItem(position) as CategoryModel
                with(categoryHolder.binding) {
                    // The model's imageUrl is appended straight to the prefs base URL with no
                    // separator added, so it must already be a path relative to that base.
                    imgBackground.loadImage(categoryHolder.prefs.getBaseUrl() + data.imageUrl)
                    tvName.text = data.name
                    // Description is the first string resource, a space, the category name, a
                    // space and a newline, then the second string resource, all resolved through
                    // the card's context so the current locale applies.
                    tvDescription.text =
                        cardView.context.resources.getString(R.string.pilih_skins) + " " + data.name + " \n" + cardView.context.resources.getString(
                            R.string.kamu_disini
                        )
                    tvCountDownload.text = data.downloadCount.toString()
                    // A new listener is made on each bind, so a recycled card always reports the
                    // category it now shows rather than the one it showed before.
                    cardView.setOnClickListener(ItemClickListener(onItemClicked, data))
                }
            }
            7 -> {
                val scriptHolder = (holder as ScriptViewHolder)
                val onItemClicked = itemClickListener
                val data = getItem(position) as ScriptModel
                with(scriptHolder.binding) {
                    // Same URL rule as category rows; script rows set no description text.
                    imgBackground.loadImage(scriptHolder.prefs.getBaseUrl() + data.imageUrl)
                    tvName.text = data.name
                    tvCountDownload.text = data.downloadCount.toString()
                    // Script rows use ScriptClickListener instead of ItemClickListener, but with
                    // the same shared handler.
                    cardView.setOnClickListener(ScriptClickListener(onItemClicked, data))
                }
            }
        }

    }

    /**
     * Each binding is inflated with attachToParent false because RecyclerView attaches holder
     * views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val binding = ItemAdNativeAdmobListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return NativeAdViewHolder(binding)
            }
            2 -> {
                val binding = ItemAdNativeStartioBigBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return StartAppAdViewHolder(binding)
            }
            3 -> {
                val binding = MaxAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MaxAdViewHolder(binding)
            }
            4 -> {
                val binding = ItemAdNativePangleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return PangleAdViewHolder(binding)
            }


            5 -> {
                return EndorseViewHolder(
                    parent.context,
                    ItemEndorseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    prefs
                )
            }
            6 -> {
                return CategoryViewHolder(
                    ItemCategoryBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), prefs
                )
            }
        }
        // Every type not matched above, which from getItemViewType means 7, ends here with a
        // script holder.
        return ScriptViewHolder(
            ItemScriptBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), prefs
        )
    }

}
