package app.skins

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.category.FragmentDialogChooseMlBinding
import app.prefs.PrefCommonsHelper

/**
 * The item view is binding.cardView, which ContentAdapter also uses as the click target for
 * categories.
 */
@SuppressLint("SetTextI18n")
class CategoryViewHolder constructor(val binding: FragmentDialogChooseMlBinding, val prefs: PrefCommonsHelper ) : RecyclerView.ViewHolder(binding.cardView) {
        companion object{
            const val VIEW_TYPE_CATEGORY = 0
        }
    }
