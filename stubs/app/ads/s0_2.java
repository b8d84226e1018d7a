// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): request converter; a(context, request) returns the internal request as is.
package app.ads;

import android.content.Context;

public class s0_2 {
  public static final s0_2 a = new s0_2();

  public Object a(Context context, Object request) { return request; }
}
