/*
 * Builds a new category ScriptRequest each time it is invoked, copying the shared dependencies
 * from ScriptRepository; getCategories passes it to Pager as the paging source factory.
 */
package app.scripts

import android.content.Context

import hb.RequestType
import hb.ScriptRequest

class CategoryLoader(
    private val repository: ScriptRepository,
    private val context: Context,
) : () -> ScriptRequest {
    /**
     * Pager calls this again whenever its current source is invalidated, so each call must build a
     * new request rather than hand back an old one.
     */
    override fun invoke(): ScriptRequest {
        return ScriptRequest(
            type = RequestType.CATEGORY,
            query = "",
            apiService = repository.apiService,
            prefManager = repository.prefManager,
            prefCommonsHelper = repository.prefCommonsHelper,
            admobRequest = repository.admobRequest,
            pangleNativeRequest = repository.pangleNativeRequest,
            context = context
        )
    }
}
