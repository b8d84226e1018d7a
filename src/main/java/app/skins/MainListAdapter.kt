/*
 * Feeds a non-paged RecyclerView from a plain mutable list that mixes tutorial entries with native
 * ads from four SDKs. getItemViewType maps each item's runtime class to an int, onCreateViewHolder
 * inflates the binding for that int, and onBindViewHolder casts holder and item by the same int,
 * so those tables must stay in step. Tutorial rows show a YouTube thumbnail derived from the
 * tutorial's url and pass clicks to the supplied EventClickListener.
 */
package app.skins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.google.android.gms.ads.nativead.NativeAd
import com.startapp.sdk.ads.nativead.NativeAdDetails
import id.mecha.mlskinstool.databinding.MaxAdBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import app.ui.adapter.ConstraintViewHolder
import app.ui.adapter.EventClickListener
import app.holder.ItemClickListener
import app.ui.adapter.MaxAdViewHolder
import app.ui.adapter.NativeAdViewHolder
import app.ui.adapter.PangleAdViewHolder
import app.ui.adapter.StartAppAdViewHolder
import app.tutorial.model.TutorialModel
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.databinding.ItemTutorialBinding
import java.util.regex.Pattern
import extension.loadImage

class MainListAdapter constructor(
    val clickListener: EventClickListener,
    val prefs: PrefCommonsHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; callers that change it must notify the adapter themselves, since nothing
     * here calls any notify method.
     */
    var items = mutableListOf<Any>()



    override fun getItemCount(): Int {
        return items.size

    }

    // View types: 1 AdMob, 2 StartApp, 3 AppLovin MAX, 4 Pangle, 6 tutorial
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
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



            is TutorialModel -> {
                6
            }

            else -> {
                6
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputing the type from items[position] keeps the casts below consistent with the
        // holder onCreateViewHolder built for that same type.
        when (getItemViewType(position)) {
            1 -> {
                (holder as NativeAdViewHolder).bind(items[position] as NativeAd)
            }
            2 -> {
                (holder as StartAppAdViewHolder).bind(items[position] as NativeAdDetails)
            }
            3 -> {
                (holder as MaxAdViewHolder).bind(items[position] as MaxNativeAdView)
            }
            4 -> {
                (holder as PangleAdViewHolder).bind(items[position] as PAGNativeAdData)
            }


            6 -> {
                val onItemClicked = clickListener
                val constraintItem = items[position] as TutorialModel
                with((holder as ConstraintViewHolder).binding) {
                    tvTitle.text = constraintItem.title
                    // Pull the YouTube video id out of the tutorial link for the thumbnail
                    val matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*")
                        .matcher(constraintItem.url.toString())
                    // find() searches anywhere in the text and group() returns just the id,
                    // because the lookbehind consumes nothing; for a link ending
                    // watch?v=abc123&t=5 the id is abc123, cut at the first '&', '#' or '?'. With
                    // no match, toString() turns the null into the text "null".
                    val id = (if (matcher.find()) matcher.group() else null).toString()

                    // The extracted id is spliced into a fixed YouTube thumbnail address for the
                    // high-quality image size.
                    ivTutorial.loadImage("https://img.youtube.com/vi/$id/hqdefault.jpg")
                    // A new ItemClickListener per bind ties the click to the tutorial now shown,
                    // so recycled rows never report the item they showed earlier.
                    root.setOnClickListener(ItemClickListener(onItemClicked, constraintItem))
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch builds the same holder as type 6, so any type without its own branch
        // still gets a tutorial holder.
        return when (viewType) {
            1 -> {
                val binding = ItemAdNativeAdmobListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NativeAdViewHolder(binding)
            }
            2 -> {
                val binding = ItemAdNativeStartioBigBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                StartAppAdViewHolder(binding)
            }
            3 -> {
                val binding = MaxAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MaxAdViewHolder(binding)
            }
            4 -> {
                val binding = ItemAdNativePangleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PangleAdViewHolder(binding)
            }


            6 -> {
                val binding = ItemTutorialBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ConstraintViewHolder(binding, prefs)
            }

            else -> {
                val binding = ItemTutorialBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ConstraintViewHolder(binding, prefs)
            }
        }
    }



}
