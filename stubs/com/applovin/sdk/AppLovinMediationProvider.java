// Stand-in for the AppLovin MAX SDK (not run here): mediation provider names.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
  public static final String MAX = "max";
}
