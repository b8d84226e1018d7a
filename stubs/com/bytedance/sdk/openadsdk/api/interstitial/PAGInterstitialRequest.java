// Stand-in for the Pangle SDK (not served here): interstitial request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {}
