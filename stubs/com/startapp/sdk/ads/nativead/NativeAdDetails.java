// Stand-in for the Start.io SDK (not served here): one native ad: a plain title, no images, not an app.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public class NativeAdDetails {
  public String getTitle() { return "Test ad"; }

  public String getDescription() { return ""; }

  public Bitmap getImageBitmap() { return null; }

  public Bitmap getSecondaryImageBitmap() { return null; }

  public boolean isApp() { return false; }

  public void registerViewForInteraction(View view) {}
}
