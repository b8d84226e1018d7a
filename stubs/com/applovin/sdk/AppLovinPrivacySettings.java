// Stand-in for the AppLovin MAX SDK (not run here): consent setter (no-op).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
  public static void setHasUserConsent(boolean hasUserConsent, Context context) {}
}
