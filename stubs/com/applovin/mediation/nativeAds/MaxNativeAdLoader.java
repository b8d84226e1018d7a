// Stand-in for the AppLovin MAX SDK (not run here): native-ad loader; answers on the main thread, fill only via adstub.AdStub.
package com.applovin.mediation.nativeAds;

import adstub.AdStub;
import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
  private final String adUnitId;
  private final Context context;
  private MaxNativeAdListener listener;

  public MaxNativeAdLoader(String adUnitId, Context context) {
    this.adUnitId = adUnitId == null ? "" : adUnitId;
    this.context = context;
  }

  public void setNativeAdListener(MaxNativeAdListener l) { listener = l; }

  public void loadAd() { loadAd(null); }

  public void loadAd(MaxNativeAdView view) {
    AdStub.post(() -> {
      MaxNativeAdListener l = listener;
      if (l == null) return;
      if (AdStub.fills(AdStub.Net.APPLOVIN)) l.onNativeAdLoaded(view != null ? view : new MaxNativeAdView(null, context), new MaxAd() {});
      else l.onNativeAdLoadFailed(adUnitId, new MaxError() {
        public int getCode() { return 204; }

        public String getMessage() { return "No Fill"; }

        public String toString() { return "MaxError{code=204, message=No Fill}"; }
      });
    });
  }

  public void destroy(MaxAd ad) {}
}
