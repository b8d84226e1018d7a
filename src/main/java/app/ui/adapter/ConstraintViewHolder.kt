package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.ItemTutorialBinding
import prefs.PrefCommonsHelper

/**
 * Holds an inflated ItemTutorialBinding for a tutorial row.
 */
class ConstraintViewHolder(
    val binding: ItemTutorialBinding,
    prefCommonsHelper: PrefCommonsHelper
) : RecyclerView.ViewHolder(binding.root)
