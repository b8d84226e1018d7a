// Stand-in for the Pangle SDK (not served here): native request.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {}
