// Stand-in for the AppLovin MAX SDK (not run here): SDK entry; init posts its listener with an empty configuration.
package com.applovin.sdk;

import adstub.AdStub;
import android.content.Context;

public class AppLovinSdk {
  private static final AppLovinSdk INSTANCE = new AppLovinSdk();

  public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

  public void setMediationProvider(String provider) {}

  public void initializeSdk(SdkInitializationListener listener) {
    if (listener != null) AdStub.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration() {}));
  }

  public interface SdkInitializationListener {
    void onSdkInitialized(AppLovinSdkConfiguration config);
  }
}
