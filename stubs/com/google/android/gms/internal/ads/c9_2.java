// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public interface c9_2 {
    void a0();
    void s0(int i);
}
