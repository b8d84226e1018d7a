// Stand-in for the AppLovin MAX SDK (not run here): listener of full-screen ad loads.
package com.applovin.mediation;

public interface MaxAdListener {
  void onAdLoaded(MaxAd ad);

  void onAdLoadFailed(String adUnitId, MaxError error);
}
