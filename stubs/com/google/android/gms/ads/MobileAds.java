// Stand-in for the Google Mobile Ads SDK (not served here): SDK init; the listener is posted with an empty status.
package com.google.android.gms.ads;

import adstub.AdStub;
import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    if (listener != null) AdStub.post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
  }
}
