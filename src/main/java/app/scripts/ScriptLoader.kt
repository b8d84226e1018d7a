/*
 * Returns a new SCRIPT-type ScriptRequest on every call, reading each dependency from
 * ScriptRepository inside invoke rather than when the loader is built.
 */
package app.scripts

import android.content.Context

import hb.RequestType
import hb.ScriptRequest

class ScriptLoader(
    private val repository: ScriptRepository,
    private val context: Context,
) : () -> ScriptRequest {
    override fun invoke(): ScriptRequest {
        // Only the request type differs from CategoryLoader; the query stays empty.
        return ScriptRequest(
            type = RequestType.SCRIPT,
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
