// Stand-in for the Pangle SDK (not served here): native ad; loads answer on the main thread, fill only via adstub.AdStub.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import adstub.AdStub;

public class PAGNativeAd {
  private final PAGNativeAdData data = new PAGNativeAdData();

  public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
    AdStub.post(() -> {
      if (AdStub.fills(AdStub.Net.PANGLE)) listener.onAdLoaded(new PAGNativeAd());
      else listener.onError(20001, "no fill");
    });
  }

  public PAGNativeAdData getNativeAdData() { return data; }
}
