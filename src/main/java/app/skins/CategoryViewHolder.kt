/*
 * Holds an inflated category-item binding, rooted at its card view, and the prefs helper whose
 * base URL ContentAdapter uses when loading the image.
 */
package app.skins

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.ItemCategoryBinding
import prefs.PrefCommonsHelper

@SuppressLint("SetTextI18n")
class CategoryViewHolder constructor(val binding: ItemCategoryBinding, val prefs: PrefCommonsHelper ) : RecyclerView.ViewHolder(binding.cardView) {
        companion object{
            const val VIEW_TYPE_CATEGORY = 0
        }
    }
