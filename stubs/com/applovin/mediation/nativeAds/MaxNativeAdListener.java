// Stand-in for the AppLovin MAX SDK (not run here): native-ad listener; empty hooks.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
  public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {}

  public void onNativeAdLoadFailed(String adUnitId, MaxError error) {}
}
