// Stand-in for the Google Mobile Ads SDK (not served here): a native ad; the one handed out on fill carries only a plain headline.
package com.google.android.gms.ads.nativead;

public class NativeAd {
  public String getHeadline() { return "Test ad"; }

  public String getBody() { return ""; }

  public String getCallToAction() { return ""; }

  public void destroy() {}

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }
}
