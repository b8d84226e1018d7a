// Stand-in for the AppLovin MAX SDK (not run here): a loaded ad.
package com.applovin.mediation;

public interface MaxAd {}
