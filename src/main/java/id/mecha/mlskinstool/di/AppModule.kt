/*
 * Koin module wiring the app's object graph. Preferences, the Retrofit API, the remote source, the
 * Room database and its DAO are singles. Ad requests are factories, made fresh for each injection.
 * Screen state classes are registered with viewModel, so each is tied to its owner's lifecycle;
 * SkinViewModel and FavoriteViewModel are singles shared app-wide. Every get() resolves a
 * constructor argument by type from this module.
 */
package id.mecha.mlskinstool.di

import adsmodel.AdsViewModel
import androidx.room.Room
import app.scripts.ScriptRepository
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.google.android.gms.ads.AdRequest
import hb.ApiService
import hb.RemoteDataSource
import id.mecha.mlskinstool.R
import id.mecha.mlskinstool.data.local.room.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prefs.PrefCommonsHelper
import prefs.PrefManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import skinmodel.SkinViewModel
import viewmodel.AdViewModel
import viewmodel.CommonsViewModel
import viewmodel.FavoriteViewModel
import viewmodel.ReportViewModel
import viewmodel.SplashViewModel

/**
 * Everything the screens ask Koin for.
 */
val appModule = module {
    // single keeps one instance for the app's lifetime, so all screens share these preference
    // wrappers.
    single { PrefManager(androidContext()) }
    single { PrefCommonsHelper(androidContext()) }
    // factory builds a new request for each injection, so no ad request object is shared between
    // loads.
    factory { AdRequest.Builder().build() }
    factory { PAGAppOpenRequest() }
    factory { PAGInterstitialRequest() }
    factory { PAGNativeRequest() }
    // The base URL comes from the base_url string resource; Retrofit requires it to end with "/".
    // Gson maps the JSON bodies to the model classes.
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    // Takes the ApiService single above.
    single { RemoteDataSource(get()) }
    // The database file is named "mlskinstool.db" and is built once, on first injection.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "mlskinstool.db").build() }
    // Exposes the DAO so classes can ask for SkinDao directly instead of the database.
    single { get<AppDatabase>().skinDao }
    // SkinViewModel and FavoriteViewModel are singles rather than viewModel entries, so one
    // instance of each outlives any screen.
    single { SkinViewModel(get()) }
    single { FavoriteViewModel(get()) }
    // All six constructor arguments are resolved by type. Adding a parameter of a type not
    // provided here makes resolution fail at injection time.
    viewModel { ScriptRepository(get(), get(), get(), get(), get(), get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { CommonsViewModel(get()) }
    viewModel { AdViewModel(get()) }
    viewModel { AdsViewModel(get()) }
    viewModel { ReportViewModel(get()) }
}
