// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class y0_2 { public y0_2(z0_2 z, int pid) {} }
