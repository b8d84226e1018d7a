/*
 * Gives view types 1 to 5 two grid spans each, and every other type one span.
 */
package app.script

import androidx.recyclerview.widget.GridLayoutManager
import id.mecha.mlskinstool.feature.ui.ScriptActivity

class PagingSpanSizeLookup(private val activity: ScriptActivity) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = activity.customPagingAdapter
        // A position equal to itemCount borrows the last item's type. With itemCount 10, position
        // 10 reads item 9.
        val p = if (adapter.itemCount == position) position - 1 else position
        return when (adapter.getItemViewType(p)) {
            1, 2, 3, 4, 5 -> 2
            else -> 1
        }
    }
}
