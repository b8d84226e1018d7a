// Stand-in for the AppLovin MAX SDK (not run here): native-ad view; inflates the binder's layout into itself.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
  public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
    super(context);
    if (binder != null) LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
  }
}
