// Stand-in for the Pangle SDK (not served here): app-open ad; loads answer on the main thread, fill only via adstub.AdStub.
package com.bytedance.sdk.openadsdk.api.open;

import adstub.AdStub;
import android.app.Activity;

public class PAGAppOpenAd {
  private PAGAppOpenAdInteractionListener listener;

  public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener l) {
    AdStub.record("pangle app-open load");
    AdStub.post(() -> {
      if (AdStub.fills(AdStub.Net.PANGLE)) l.onAdLoaded(new PAGAppOpenAd());
      else l.onError(20001, "no fill");
    });
  }

  public void setAdInteractionListener(PAGAppOpenAdInteractionListener l) { listener = l; }

  public void show(Activity activity) {
    AdStub.record("pangle app-open show");
    AdStub.post(() -> {
      PAGAppOpenAdInteractionListener l = listener;
      if (l == null) return;
      l.onAdShowed();
      l.onAdDismissed();
    });
  }
}
