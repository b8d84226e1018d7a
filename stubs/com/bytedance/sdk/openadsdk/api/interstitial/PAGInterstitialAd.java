// Stand-in for the Pangle SDK (not served here): interstitial; loads answer on the main thread, fill only via adstub.AdStub.
package com.bytedance.sdk.openadsdk.api.interstitial;

import adstub.AdStub;
import android.app.Activity;

public class PAGInterstitialAd {
  private PAGInterstitialAdInteractionListener listener;

  public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener l) {
    AdStub.post(() -> {
      if (AdStub.fills(AdStub.Net.PANGLE)) l.onAdLoaded(new PAGInterstitialAd());
      else l.onError(20001, "no fill");
    });
  }

  public void setAdInteractionListener(PAGInterstitialAdInteractionListener l) { listener = l; }

  public void show(Activity activity) {
    AdStub.record("pangle interstitial show");
    AdStub.post(() -> {
      PAGInterstitialAdInteractionListener l = listener;
      if (l == null) return;
      l.onAdShowed();
      l.onAdDismissed();
    });
  }
}
