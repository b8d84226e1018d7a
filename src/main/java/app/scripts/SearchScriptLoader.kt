/*
 * Pairs a search term with the repository's dependencies and returns a SEARCH_SCRIPT ScriptRequest
 * each time it is called; it is the only loader here that forwards a caller-supplied query.
 */
package app.scripts

import android.content.Context

import hb.RequestType
import hb.ScriptRequest

/**
 * The query is fixed at construction, so a different search needs a new loader.
 */
class SearchScriptLoader(
    private val query: String,
    private val repository: ScriptRepository,
    private val context: Context,
) : () -> ScriptRequest {
    override fun invoke(): ScriptRequest {
        return ScriptRequest(
            type = RequestType.SEARCH_SCRIPT,
            query = query,
            apiService = repository.apiService,
            prefManager = repository.prefManager,
            prefCommonsHelper = repository.prefCommonsHelper,
            admobRequest = repository.admobRequest,
            pangleNativeRequest = repository.pangleNativeRequest,
            context = context
        )
    }

}
