// Stand-in for the Google Mobile Ads SDK (not served here): an ad request; field a is the internal request the loaders pass on.
package com.google.android.gms.ads;

public class AdRequest {
  public final Object a;

  protected AdRequest(Builder builder) { a = builder; }

  public static class Builder {
    public AdRequest build() { return new AdRequest(this); }
  }
}
