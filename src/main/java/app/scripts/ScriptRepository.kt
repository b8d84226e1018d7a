package app.scripts

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest

import hb.ApiService
import hb.RemoteDataSource

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import qb.PrefManager

import ra.PrefCommonsHelper
import ra.fileDownloadFlow

import v4.AdmobRequest

/**
 * ViewModel holding the dependencies the loaders copy into each ScriptRequest; prefCommonsHelper
 * is passed on as adminManager. Each downloadFile call returns a new LiveData.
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

}
