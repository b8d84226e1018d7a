// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): wrapper of a public OnNativeAdLoadedListener handed to client.y_2.Q1.
package app.internal;

import com.google.android.gms.ads.nativead.NativeAd;

public class lj {
  public final NativeAd.OnNativeAdLoadedListener a;

  public lj(NativeAd.OnNativeAdLoadedListener listener) { a = listener; }
}
