// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class wj {
    public wj a;
    public void b(boolean z) {}
    public void h() {}
    public void B2(Object context) {}
}
