// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): creator of the native-ad loader builder (y_2), as FavoriteFragment inlines AdLoader.Builder.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import com.google.android.gms.internal.ads.s9_2;

public class g_2 extends k_2 {
  public g_2(Object clientFactory, Context context, String adUnitId, s9_2 adapterCreator) {}

  @Override
  protected Object a() { return new y_2(); }

  @Override
  protected Object b(l0_2 api) { return a(); }

  @Override
  protected Object c() { return a(); }
}
