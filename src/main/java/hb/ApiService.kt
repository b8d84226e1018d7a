/*
 * Retrofit interface that Koin turns into the app's HTTP client. Every call is a suspend function,
 * so it must run in a coroutine. List endpoints come wrapped in ListResponse, the categories and
 * scripts pages come as DataContentResponse, and the download counters and the report answer with
 * SuccessResponse.
 */
package hb

import app.data.model.DataContentResponse
import app.tutorial.model.TutorialModel
import config.AdConfig
import config.EndorseItem
import data.AppData
import data.AppStatus
import data.Token
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's API, relative to the base_url setting.
 */
interface ApiService {
    /**
     * The package name goes in a form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST("api/token")
    suspend fun token(@Field("package_name") packageName: String): Token

    @GET("api/ads")
    suspend fun ads(): ListResponse<AdConfig>

    @GET("api/endorse")
    suspend fun endorse(): ListResponse<EndorseItem>

    /**
     * status is sent as a query parameter, true or false.
     */
    @GET("api/app-data")
    suspend fun appData(@Query("status") status: Boolean): ListResponse<AppData>

    @GET("api/app-status")
    suspend fun appStatus(): ListResponse<AppStatus>

    @GET("api/tutorials")
    suspend fun tutorials(): ListResponse<TutorialModel>

    @GET("api/categories")
    suspend fun categories(@Query("page") page: Int): DataContentResponse

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null search sends no search
     * term at all.
     */
    @GET("api/scripts")
    suspend fun scripts(
        @Query("id_category") idCategory: Int,
        @Query("is_hide") isHide: Boolean,
        @Query("search") search: String?,
        @Query("page") page: Int
    ): DataContentResponse

    /**
     * POSTs with the id in the path and no body. The reply only says whether the counter was
     * raised.
     */
    @POST("api/scripts/{id}/download")
    suspend fun countScript(@Path("id") id: Int): SuccessResponse

    @POST("api/categories/{id}/download")
    suspend fun countCategory(@Path("id") id: Int): SuccessResponse

    /**
     * Each map entry becomes one multipart part named by its key. JvmSuppressWildcards keeps the
     * value type exactly RequestBody, as Retrofit needs.
     */
    @Multipart
    @POST("api/report")
    suspend fun report(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): SuccessResponse
}

/**
 * Wraps the list endpoints' JSON, which carries its items under "data".
 */
data class ListResponse<T>(val data: List<T>)

/**
 * success is nullable and defaults to false, so callers compare it with true.
 */
data class SuccessResponse(val success: Boolean? = false)
