// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class vv {
    public static void G(int from, int to, int size) {}
    public static void L(int i, int size) {}
}
