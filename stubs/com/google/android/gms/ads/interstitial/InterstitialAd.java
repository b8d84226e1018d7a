// Stand-in for the Google Mobile Ads SDK (not served here): interstitial; loads answer on the main thread, fill only via adstub.AdStub.
package com.google.android.gms.ads.interstitial;

import adstub.AdStub;
import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fakes an interstitial whose fill AdStub decides; unlike the real SDK, show displays nothing and
 * reports shown, then dismissed, at once.
 */
public class InterstitialAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback cb) {
    AdStub.post(() -> {
      if (AdStub.fills(AdStub.Net.ADMOB)) cb.onAdLoaded(new InterstitialAd());
      else cb.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback cb) { callback = cb; }

  public void show(Activity activity) {
    AdStub.record("admob interstitial show");
    AdStub.post(() -> {
      FullScreenContentCallback cb = callback;
      if (cb == null) return;
      cb.onAdShowedFullScreenContent();
      cb.onAdDismissedFullScreenContent();
    });
  }
}
