// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class gr {
    public static <T> T n(Object f, long t, java.util.concurrent.TimeUnit u, Object s) { return null; }
}
