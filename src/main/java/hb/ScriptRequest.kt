/*
 * A Paging 3 source whose integer keys are backend page numbers. It picks categories or one of
 * three script queries by type, maps each row to ScriptCategory or ScriptInfo, and may add one
 * native ad at the end of the page. The ad is fetched on the main thread, with a five-second
 * limit, through NativeAdLoader's callbacks. The ad config stored in PrefCommonsHelper must enable
 * "native_list" for it to be tried.
 */
package hb

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.model.ContentResponse
import ads.NativeAdLoader
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdRequest
import entity.ScriptCategory
import entity.ScriptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import prefs.PrefCommonsHelper
import prefs.PrefManager
import kotlin.coroutines.resume

/**
 * Pages through categories, or through the scripts of the category last opened (spIdCategory):
 * visible, hidden, or matching the query. Pages are 1-based; each page may end with one native ad.
 */
class ScriptRequest(
    private val type: RequestType,
    private val query: String,
    private val apiService: ApiService,
    private val prefManager: PrefManager,
    private val prefCommonsHelper: PrefCommonsHelper,
    private val admobRequest: AdRequest,
    private val pangleNativeRequest: PAGNativeRequest,
    private val context: Context
) : PagingSource<Int, Any>() {

    /**
     * A thrown failure, from the network or the ad path, becomes LoadResult.Error, so Paging shows
     * an error state and can retry.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // The first load and a refresh with no anchor have a null key and start at page 1.
        val page = params.key ?: 1
        return try {
            // Read on every load, so the category in effect is the one stored when this page
            // loads. It defaults to 0 when nothing is stored.
            val idCategory = prefManager.pref.getInt("spIdCategory", 0)
            // SEARCH_SCRIPT is the only case that sends query. SCRIPT_ISHIDE differs from SCRIPT
            // only in is_hide = true.
            val response = when (type) {
                RequestType.CATEGORY -> apiService.categories(page)
                RequestType.SCRIPT -> apiService.scripts(idCategory, false, null, page)
                RequestType.SCRIPT_ISHIDE -> apiService.scripts(idCategory, true, null, page)
                RequestType.SEARCH_SCRIPT -> apiService.scripts(idCategory, false, query, page)
            }.data
            // Mutable so that the ad can be appended after the mapped rows.
            val items: MutableList<Any> = response.data.map(::toItem).toMutableList()
            // An empty page gets no ad, so an empty result stays empty.
            if (items.isNotEmpty()) loadNativeAd()?.let { items.add(it) }
            LoadResult.Page(
                data = items,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (page < (response.lastPage ?: page)) page + 1 else null
            )
        } catch (e: Exception) {
            // Returning the error lets Paging show a failed state and retry the load.
            LoadResult.Error(e)
        }
    }

    /**
     * Reloads around the anchor: the closest page's prevKey + 1, or its nextKey - 1 when it has no
     * previous page. Either way that is the closest page's own number. Without an anchor the
     * result is null, so loading starts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = state.anchorPosition?.let {
        state.closestPageToPosition(it)?.prevKey?.plus(1) ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
    }

    /**
     * The same response shape feeds both types: categories use id_category, scripts use id_script
     * and file_url.
     */
    private fun toItem(content: ContentResponse): Any = if (type == RequestType.CATEGORY) {
        ScriptCategory(content.id_category, content.name, content.image_url, content.download_count)
    } else {
        ScriptInfo(content.id_script, content.name, content.image_url, content.file_url, content.download_count)
    }

    /**
     * The list's native ad from the first network that fills, or null when the "native_list"
     * placement is off or nothing fills in time.
     */
    private suspend fun loadNativeAd(): Any? {
        // A missing config, no "native_list" entry, or enabled not exactly true all skip the ad
        // without any network call.
        if (prefCommonsHelper.getAdsConfig()?.firstOrNull { it.name == AD_NAME }?.enabled != true) return null
        // The ad SDK callbacks are set up on the main thread, while the surrounding load may run
        // elsewhere.
        return withContext(Dispatchers.Main) {
            // Returns null when no callback comes within AD_TIMEOUT_MS, so a slow network delays
            // the page by at most five seconds.
            withTimeoutOrNull(AD_TIMEOUT_MS) {
                // The isActive check makes sure the continuation is resumed at most once, even if
                // several callbacks fire or one arrives after the timeout has cancelled it.
                suspendCancellableCoroutine<Any?> { continuation ->
                    val done = { ad: Any? -> if (continuation.isActive) continuation.resume(ad) }
                    // The first, second and fourth callbacks give a single ad, the third a list
                    // whose first element is used, and the last is the no-fill path that yields
                    // null.
                    NativeAdLoader.loadAd(
                        context, prefCommonsHelper, AD_NAME, admobRequest, pangleNativeRequest,
                        { done(it) }, { done(it) }, { done(it.firstOrNull()) }, { done(it) }, { done(null) }
                    )
                }
            }
        }
    }

    /**
     * AD_NAME must match the placement name in the stored ad config. AD_TIMEOUT_MS is in
     * milliseconds.
     */
    companion object {
        const val AD_NAME = "native_list"
        const val AD_TIMEOUT_MS = 5000L
    }
}
