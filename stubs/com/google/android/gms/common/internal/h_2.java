// Stand-in for an obfuscated Play services internal (Preconditions): i = checkNotNull.
package com.google.android.gms.common.internal;

public final class h_2 {
  public static <T> T i(T reference, Object message) {
    if (reference == null) throw new NullPointerException(String.valueOf(message));
    return reference;
  }
}
