// Stand-in for the Pangle SDK (not served here): native load listener.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {
  void onAdLoaded(PAGNativeAd ad);

  void onError(int code, String message);
}
