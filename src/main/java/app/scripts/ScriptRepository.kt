package app.scripts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.ViewModel
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest

import hb.ApiService
import hb.RemoteDataSource

import java.io.File

import com.google.gson.Gson
import entity.ScriptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import prefs.PrefManager

import prefs.PrefCommonsHelper
import ra.fileDownloadFlow

import com.google.android.gms.ads.AdRequest as AdmobRequest

/**
 * ViewModel holding the dependencies the loaders copy into each ScriptRequest; prefCommonsHelper
 * is passed on to each request. Each downloadFile call returns a new LiveData.
 */
class ScriptRepository(
    val apiService: ApiService,
    private val remoteDataSource: RemoteDataSource,
    val prefManager: PrefManager,
    val prefCommonsHelper: PrefCommonsHelper,
    val admobRequest: AdmobRequest,
    val pangleNativeRequest: PAGNativeRequest,
) : ViewModel() {
    // Runs the download flow on the IO dispatcher and exposes it as LiveData.
    fun downloadFile(context: Context?, url: String, file: File?) = fileDownloadFlow(
        url = url,
        context = context,
        file = file
    )
        .flowOn(Dispatchers.IO)
        .asLiveData()

    // The paged category list of the home screen.
    fun getCategories(context: Context) =
        Pager(PagingConfig(pageSize = 1), pagingSourceFactory = CategoryLoader(this, context)).flow.cachedIn(viewModelScope)

    // Counts a download of the script last opened (spSaveScript).
    fun countScriptDownload() = remoteDataSource.countScript(
        Gson().fromJson(prefManager.pref.getString("spSaveScript", null), ScriptInfo::class.java)?.id ?: 0
    ).flowOn(Dispatchers.IO).asLiveData()

    // Counts a download of the category last opened (spIdCategory).
    fun countCategoryDownload() = remoteDataSource.countCategory(prefManager.pref.getInt("spIdCategory", 0))
        .flowOn(Dispatchers.IO).asLiveData()

    // Runs onGranted when every permission is held; otherwise asks requestFor, if given, and runs onDenied.
    fun getPermissions(
        context: Context,
        permissions: Array<String>,
        requestFor: Activity?,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        } else {
            requestFor?.let { ActivityCompat.requestPermissions(it, permissions, 0) }
            onDenied()
        }
    }
}
