/*
 * Produces a new ScriptRequest of type SCRIPT_ISHIDE on each invocation, filling its services,
 * preferences and ad requests from the given ScriptRepository and context.
 */
package app.scripts

import android.content.Context

import hb.RequestType
import hb.ScriptRequest

class ScriptIsHideLoader(
    private val repository: ScriptRepository,
    private val context: Context,
) : () -> ScriptRequest {

    override fun invoke(): ScriptRequest {
        // No query is passed, so only the request type sets this loader apart from the category
        // and script loaders.
        return ScriptRequest(
            type = RequestType.SCRIPT_ISHIDE,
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
