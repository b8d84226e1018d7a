// Stand-in for the Google Mobile Ads SDK (not served here): native-ad loader. Builder and FavoriteFragment's inlined builder both end in client.z1_2.
package com.google.android.gms.ads;

import android.content.Context;
import app.ads.l0_2;
import app.ads.s0_2;
import app.internal.lj;
import com.google.android.gms.ads.internal.client.y_2;
import com.google.android.gms.ads.internal.client.z1_2;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
  public final s0_2 a;
  public final Context b;
  public final z1_2 c;

  public AdLoader(Context context, z1_2 loader, s0_2 converter) {
    a = converter;
    b = context;
    c = loader;
  }

  public void a(AdRequest request) { c.P0(a.a(b, request.a), 1); }

  public void loadAd(AdRequest request) { a(request); }

  public void loadAds(AdRequest request, int maxNumberOfAds) { c.P0(a.a(b, request.a), maxNumberOfAds); }

  public boolean isLoading() { return c.isLoading(); }

  public static class Builder {
    private final Context context;
    private final y_2 builder = new y_2();

    /**
     * The ad unit ID is ignored here, unlike the SDK, where the built loader requests ads for that
     * unit.
     */
    public Builder(Context context, String adUnitId) { this.context = context; }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      builder.Q1(new lj(listener));
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      builder.r3(new l0_2(listener));
      return this;
    }

    public AdLoader build() { return new AdLoader(context, builder.j(), s0_2.a); }
  }
}
