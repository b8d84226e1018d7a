// Stand-in for the Start.io SDK (not served here): consent setter (no-op).
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
  public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {}
}
