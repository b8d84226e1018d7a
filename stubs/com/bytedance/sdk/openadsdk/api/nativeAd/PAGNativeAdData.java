// Stand-in for the Pangle SDK (not served here): native ad assets: a plain title, an empty icon and a new empty media view per call.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import adstub.AdStub;
import android.view.View;
import android.widget.FrameLayout;

public class PAGNativeAdData {
  public String getTitle() { return "Test ad"; }

  public String getDescription() { return ""; }

  public String getButtonText() { return ""; }

  public PAGImageItem getIcon() { return new PAGImageItem(); }

  public View getMediaView() { return new FrameLayout(AdStub.context()); }
}
