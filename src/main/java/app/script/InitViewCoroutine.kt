/*
 * Builds a pager with one item per page and feeds its pages into the activity's paging adapter
 * until the calling coroutine is cancelled. The activity's hideSkins flag is read once at the
 * start and picks which loader makes the paging source. The two branches differ only in that
 * loader.
 */
package app.script

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.scripts.ScriptIsHideLoader
import app.scripts.ScriptLoader
import id.mecha.mlskinstool.feature.ui.ScriptActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class InitViewCoroutine(private val activity: ScriptActivity) : suspend (CoroutineScope) -> Unit {

    override
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val context = activity
        if (activity.hideSkins) {
            // The factory builds a new source on each refresh, and the pages are cached in the
            // view model's scope.
            Pager(
                PagingConfig(pageSize = 1),
                pagingSourceFactory = {
                    ScriptIsHideLoader(
                        viewModel,
                        context
                    )()
                }
            ).flow.cachedIn(viewModel.viewModelScope)
                .collectLatest {
                    // collectLatest cancels a still-suspended submitData when newer paging data
                    // arrives.
                    activity.customPagingAdapter.submitData(it)
                }
        } else {
            Pager(
                PagingConfig(pageSize = 1),
                pagingSourceFactory = {
                    ScriptLoader(
                        viewModel,
                        context
                    )()
                }
            ).flow.cachedIn(viewModel.viewModelScope)
                .collectLatest {
                    activity.customPagingAdapter.submitData(it)
                }
        }
    }
}
