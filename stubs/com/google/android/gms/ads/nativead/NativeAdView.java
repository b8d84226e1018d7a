// Stand-in for the Google Mobile Ads SDK (not served here): layout root for a native ad; keeps the asset views it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  private View headline, body, callToAction;
  private NativeAd ad;

  public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setHeadlineView(View v) { headline = v; }

  public View getHeadlineView() { return headline; }

  public void setBodyView(View v) { body = v; }

  public View getBodyView() { return body; }

  public void setCallToActionView(View v) { callToAction = v; }

  public View getCallToActionView() { return callToAction; }

  public void setNativeAd(NativeAd nativeAd) { ad = nativeAd; }
}
