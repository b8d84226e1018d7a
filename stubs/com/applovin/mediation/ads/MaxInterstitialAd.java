// Stand-in for the AppLovin MAX SDK (not run here): interstitial; loads answer on the main thread, fill only via adstub.AdStub.
package com.applovin.mediation.ads;

import adstub.AdStub;
import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
  private final String adUnitId;
  private MaxAdListener listener;
  private volatile boolean ready;

  public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId == null ? "" : adUnitId; }

  public void setListener(MaxAdListener l) { listener = l; }

  public void loadAd() {
    AdStub.post(() -> {
      ready = AdStub.fills(AdStub.Net.APPLOVIN);
      MaxAdListener l = listener;
      if (l == null) return;
      if (ready) l.onAdLoaded(new MaxAd() {});
      else l.onAdLoadFailed(adUnitId, new MaxError() {
        public int getCode() { return 204; }

        public String getMessage() { return "No Fill"; }

        public String toString() { return "MaxError{code=204, message=No Fill}"; }
      });
    });
  }

  public boolean isReady() { return ready; }

  /** Nothing is shown offline; the ad is used up. */
  public void showAd() { ready = false; }
}
