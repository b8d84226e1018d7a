// Stand-in for the Google Mobile Ads SDK (not served here): callbacks of a shown full-screen ad; empty hooks.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdShowedFullScreenContent() {}

  public void onAdDismissedFullScreenContent() {}
}
