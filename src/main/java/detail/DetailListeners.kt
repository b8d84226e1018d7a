/*
 * Routes the detail screen's button clicks by a fixed code and sets the grid's cell widths, both
 * by reading and changing DetailActivity state directly. The two install buttons set activity.type
 * before the storage permission is requested, so the later flow can tell auto from manual. The
 * span lookup treats view types 1 to 4 as ads.
 */
package detail

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.install.ChooseMlDialog
import app.install.ReportDialogFragment
import id.mecha.mlskinstool.feature.ui.DetailActivity
import kotlinx.coroutines.launch
import utils.MarketUtils

/**
 * The detail screen's buttons: 0 back, 1 favourite, 2 auto install, 3 manual install, 4 report.
 */
class ScriptClickListener(private val activity: DetailActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog tag is worked out once per click and shared by both dialogs.
        val tag = MarketUtils.dialogTag(activity)
        when (code) {
            0 -> activity.finish()
            // With no script loaded, the click does nothing. toggleFavorite returns true when the
            // script was added, which picks the toast text.
            1 -> activity.script?.let { script ->
                activity.lifecycleScope.launch {
                    val added = activity.skinViewModel.toggleFavorite(script)
                    MarketUtils.showToast(activity, if (added) "Added to favorites" else "Removed from favorites")
                }
            }
            2 -> {
                activity.type = "auto"
                // Auto install first asks which edition to use, and the dialog's callback then
                // requests the permission.
                ChooseMlDialog { activity.requestStoragePermission() }.show(activity.supportFragmentManager, tag)
            }
            3 -> {
                activity.type = "manual"
                activity.requestStoragePermission()
            }
            // The report dialog receives the current script under the "SCRIPT" argument. Codes
            // outside 0 to 4 do nothing.
            4 -> ReportDialogFragment { activity.requestStoragePermission() }
                .apply { arguments = bundleOf("SCRIPT" to this@ScriptClickListener.activity.script) }
                .show(activity.supportFragmentManager, tag)
        }
    }
}

/**
 * Three columns: ads take the whole row, tutorials one column each.
 */
class ScriptSpanSizeLookup(private val activity: DetailActivity) : GridLayoutManager.SpanSizeLookup() {
    /**
     * For example, view type 2 spans all 3 columns, while view type 6 takes 1, so three tutorials
     * fit in a row.
     */
    override fun getSpanSize(position: Int): Int = when (activity.customAdapter.getItemViewType(position)) {
        1, 2, 3, 4 -> 3
        else -> 1
    }
}
