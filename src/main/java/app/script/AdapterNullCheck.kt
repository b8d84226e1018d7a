package app.script

import id.mecha.mlskinstool.feature.ui.ScriptActivity

/* Fails if the paging adapter is not initialized yet */
class AdapterNullCheck(private val activity: ScriptActivity) : () -> Unit {
    /**
     * The value is discarded; reading the property is the whole check.
     */
    override fun invoke() {
        activity.customPagingAdapter
    }
}
