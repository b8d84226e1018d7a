// Stand-in for the Google Mobile Ads SDK (not served here): load failure, on top of the project's own AdError.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
  public LoadAdError(int code, String message, String domain) { super(code, message, domain); }

  public String getMessage() { return b; }
}
