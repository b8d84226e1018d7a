// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): wrapper of a public AdListener handed to client.y_2.r3 (not client.l0_2).
package app.ads;

import com.google.android.gms.ads.AdListener;

public class l0_2 {
  public final AdListener a;

  public l0_2(AdListener listener) { a = listener; }
}
