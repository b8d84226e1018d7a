// Stand-in for the Pangle SDK (not served here): interstitial interaction listener.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
  void onAdShowed();

  void onAdClicked();

  void onAdDismissed();
}
