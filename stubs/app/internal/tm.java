// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): client logger used around the inlined AdLoader.Builder.
package app.internal;

import android.util.Log;

public final class tm {
  public static void h(String msg, Throwable t) { Log.w("Ads", msg, t); }

  public static void e(String msg, Throwable t) { Log.e("Ads", msg, t); }
}
