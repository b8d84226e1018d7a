/*
 * The four ViewModel subclasses here each pass their calls unchanged to the injected
 * RemoteDataSource and hand back whatever it returns, so loading, caching and errors are decided
 * there. The ViewModel base only keeps an instance alive across configuration changes of its
 * screen.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import hb.RemoteDataSource
import okhttp3.RequestBody
import skin.SkinDao

class SplashViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {
    fun getAccessToken(packageName: String) = remoteDataSource.getToken(packageName)
}

class CommonsViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {
    fun getAdmob() = remoteDataSource.getAds()

    fun getEndorse() = remoteDataSource.getEndorse()
}

class AdViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {
    fun getDataByStatus(status: Boolean) = remoteDataSource.getAppData(status)

    fun getStatusData() = remoteDataSource.getAppStatus()
}

class ReportViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {
    fun report(parts: MutableMap<String, RequestBody>) = remoteDataSource.report(parts)
}

/** The favourites screen reads the stored favourites through its repository, the DAO. */
class FavoriteViewModel(val repository: SkinDao)
