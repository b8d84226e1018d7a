package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import itembinding.ItemConstraintBinding
import preference.PrefCommonsHelper

/**
 * Holds an inflated ItemConstraintBinding for a constraint row.
 */
class ConstraintViewHolder(
    val binding: ItemConstraintBinding,
    prefCommonsHelper: PrefCommonsHelper
) : RecyclerView.ViewHolder(binding.root)
