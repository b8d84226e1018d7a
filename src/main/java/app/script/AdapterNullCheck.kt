package app.script

import id.mecha.mlskinstool.feature.ui.ScriptActivity

/* Retries the paging adapter's failed load; the load-state header's retry button runs it */
class AdapterNullCheck(private val activity: ScriptActivity) : () -> Unit {
    override fun invoke() {
        activity.customPagingAdapter.retry()
    }
}
