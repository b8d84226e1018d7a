// Stand-in for the Google Mobile Ads SDK (not served here): ad-load listener; every method is an empty hook.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError error) {}
}
