/*
 * Runs app-wide startup once per process: starts Koin with appModule bound to this Application,
 * subscribes to the Firebase release topic, then initializes the Google Mobile Ads, AppLovin,
 * Start.io and Pangle ad SDKs. Each SDK start is asynchronous and its callback is empty, so
 * startup never waits on or reacts to their results.
 */
package id.mecha.mlskinstool

import android.app.Application

import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.startapp.sdk.adsbase.StartAppSDK
import id.mecha.mlskinstool.di.appModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

open class MyApp : Application() {

  override fun onCreate() {
  super.onCreate()
  // Koin starts first so its dependencies can be resolved by anything created later in the app.
  startKoin {
    androidLogger()
    androidContext(this@MyApp)
    modules(appModule)
  }
  checkBlockTopic()

  val appContext = applicationContext
  val pangleAppId = getString(R.string.app_id_pangle)
  MobileAds.initialize(appContext) { }
  AppLovinPrivacySettings.setHasUserConsent(true, appContext)
  // The mediation provider is set before initializeSdk so AppLovin starts with MAX.
  AppLovinSdk.getInstance(appContext).setMediationProvider(AppLovinMediationProvider.MAX)
  AppLovinSdk.getInstance(appContext).initializeSdk { }
  StartAppSDK.setUserConsent(appContext, "pas", System.currentTimeMillis(), true)
  PAGSdk.init(appContext, PAGConfig.Builder().appId(pangleAppId).debugLog(true).build(), object : PAGSdk.PAGInitCallback {
    override fun success() {}

    override fun fail(code: Int, msg: String?) {}
  })
}
  private fun checkBlockTopic(){
    // Requests the FCM token, then subscribes to the release topic
    Firebase.messaging.token.addOnCompleteListener { }
    Firebase.messaging.subscribeToTopic("release")
  }
}
