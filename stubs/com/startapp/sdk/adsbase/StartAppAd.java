// Stand-in for the Start.io SDK (not served here): interstitial; showing does nothing offline.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd extends Ad {
  public StartAppAd(Context context) {}

  public static void showAd(Context context) {}
}
