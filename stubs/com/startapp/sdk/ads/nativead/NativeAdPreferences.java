// Stand-in for the Start.io SDK (not served here): native request options; only the ad count is used.
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
  int adsNumber = 1;

  public NativeAdPreferences setAdsNumber(int n) {
    adsNumber = n;
    return this;
  }

  public NativeAdPreferences setAutoBitmapDownload(boolean b) { return this; }

  public NativeAdPreferences setPrimaryImageSize(int size) { return this; }
}
