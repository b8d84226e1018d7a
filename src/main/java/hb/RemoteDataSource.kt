/*
 * Sits between the screens' view models and ApiService. Each getter wraps one API call in the
 * private call helper. That helper returns a cold Flow emitting exactly one Resource, and the
 * request runs again on every collection. List endpoints are unwrapped to their data, and the
 * counter and report calls are reduced to a Boolean.
 */
package hb

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import state.Resource

/**
 * Turns each backend call into a one-shot Flow of Resource: Success with the data, or Error with
 * the failure's message.
 */
class RemoteDataSource(private val apiService: ApiService) {
    fun getToken(packageName: String) = call { apiService.token(packageName) }

    fun getAds() = call { apiService.ads().data }

    fun getEndorse() = call { apiService.endorse().data }

    fun getAppData(status: Boolean) = call { apiService.appData(status).data }

    fun getAppStatus() = call { apiService.appStatus().data }

    fun getTutorials() = call { apiService.tutorials().data }

    /**
     * success == true turns a null or false success into false.
     */
    fun countScript(id: Int) = call { apiService.countScript(id).success == true }

    fun countCategory(id: Int) = call { apiService.countCategory(id).success == true }

    fun report(parts: Map<String, RequestBody>) = call { apiService.report(parts).success == true }

    /**
     * Any exception from the request becomes an Error, not a thrown failure. Its message is used,
     * or toString() when the message is null, so the Error text is never null.
     */
    private fun <T> call(request: suspend () -> T): Flow<Resource<T>> = flow {
        val result: Resource<T> = try {
            Resource.Success(request())
        } catch (e: Exception) {
            Resource.Error(e.message ?: e.toString())
        }
        emit(result)
    }
}
