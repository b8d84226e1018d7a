// Stand-in for the AppLovin MAX SDK (not run here): SDK configuration (empty).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {}
