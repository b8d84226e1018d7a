/*
 * Runs a paged search each time a non-null query is submitted, after scrolling the list to the top
 * and clearing the search field's focus. Each such submit launches a coroutine in the activity's
 * lifecycle scope. That coroutine builds a pager over the query's loader and pushes its pages into
 * the shared paging adapter, replacing what the adapter showed.
 */
package app.script

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.scripts.SearchScriptLoader
import id.mecha.mlskinstool.feature.ui.ScriptActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchQueryListener(
    private val activity: ScriptActivity,
    private val searchView: SearchView
) : SearchView.OnQueryTextListener {

    /** The running search, with its cached pages; the next submit cancels it. */
    private var searchJob: Job? = null

    /**
     * Typing starts nothing, and returning true marks the change as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }

    /**
     * A null query does nothing but is still reported as handled. An empty string is not null, so
     * it does start a search.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            activity.binding.recyclerView.scrollToPosition(0)
            searchView.clearFocus()
            // Each submit cancels the previous search and starts a new collector bound to the
            // activity's lifecycle scope.
            searchJob?.cancel()
            searchJob = activity.lifecycleScope.launch {
                val viewModel = activity.viewModel
                val context = activity
                Pager(
                    PagingConfig(pageSize = 1),
                    pagingSourceFactory = {
                        SearchScriptLoader(
                            query,
                            viewModel,
                            context
                        )()
                    }
                ).flow.cachedIn(this)
                    .collectLatest {
                        activity.customPagingAdapter.submitData(it)
                    }
            }
        }
        return true
    }
}
