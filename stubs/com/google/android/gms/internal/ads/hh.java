// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class hh {
    public static void f(boolean b, String msg) {}
    public static void e(boolean b) {}
}
