// Stand-in for the Start.io SDK (not served here): native ad loader; on fill it holds max(1, adsNumber) plain ads.
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import com.startapp.sdk.adsbase.Ad;
import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
  private NativeAdPreferences prefs = new NativeAdPreferences();
  private final ArrayList<NativeAdDetails> ads = new ArrayList<>();

  public StartAppNativeAd(Context context) {}

  public void setPreferences(NativeAdPreferences p) { prefs = p; }

  @Override
  protected void onFill() {
    ads.clear();
    for (int i = Math.max(1, prefs.adsNumber); i > 0; i--) ads.add(new NativeAdDetails());
  }

  public ArrayList<NativeAdDetails> getNativeAds() { return ads; }
}
