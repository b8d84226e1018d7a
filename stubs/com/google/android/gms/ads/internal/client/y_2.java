// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): native-ad loader builder (IAdLoaderBuilder): Q1 = forNativeAd, r3 = withAdListener, j = build.
package com.google.android.gms.ads.internal.client;

import app.ads.l0_2;
import app.internal.lj;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class y_2 {
  private NativeAd.OnNativeAdLoadedListener nativeListener;
  private AdListener adListener;

  public void Q1(lj listener) { nativeListener = listener.a; }

  public void r3(l0_2 listener) { adListener = listener.a; }

  public z1_2 j() { return new z1_2(nativeListener, adListener); }
}
