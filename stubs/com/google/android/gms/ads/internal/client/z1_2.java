// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): native-ad loader (IAdLoader), the engine behind AdLoader. Answers on the main thread via adstub.AdStub.
package com.google.android.gms.ads.internal.client;

import adstub.AdStub;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class z1_2 {
  private final NativeAd.OnNativeAdLoadedListener nativeListener;
  private final AdListener adListener;
  private volatile boolean loading;

  /** The fallback loader used when building fails: it has no listeners. */
  public z1_2(a2_2 empty) { this(null, null); }

  z1_2(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
    this.nativeListener = nativeListener;
    this.adListener = adListener;
  }

  /** Loads up to count native ads for the (converted) request. */
  public void P0(Object request, int count) {
    loading = true;
    AdStub.post(() -> {
      if (!AdStub.fills(AdStub.Net.ADMOB)) {
        loading = false;
        if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
        return;
      }
      int n = Math.max(1, count);
      for (int i = 1; i <= n; i++) {
        loading = i < n; // false while the last ad is delivered
        if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
      }
      if (adListener != null) adListener.onAdLoaded();
    });
  }

  public boolean isLoading() { return loading; }
}
