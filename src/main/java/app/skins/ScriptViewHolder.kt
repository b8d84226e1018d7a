/*
 * Holds an inflated script-item binding, rooted at its card view, plus the prefs helper
 * ContentAdapter reads the image base URL from.
 */
package app.skins

import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.ItemScriptBinding
import prefs.PrefCommonsHelper

class ScriptViewHolder constructor(val binding: ItemScriptBinding, val prefs: PrefCommonsHelper) : RecyclerView.ViewHolder(binding.cardView) {
        companion object{
            const val VIEW_TYPE_SCRIPT = 0
        }
    }
