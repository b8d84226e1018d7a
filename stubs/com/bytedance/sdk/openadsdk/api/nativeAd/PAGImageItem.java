// Stand-in for the Pangle SDK (not served here): image asset; the stand-in's icon has no URL.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
  public String getImageUrl() { return null; }
}
