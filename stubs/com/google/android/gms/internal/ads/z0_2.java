// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class z0_2 {
    public android.util.SparseArray e;
    public int k;
}
