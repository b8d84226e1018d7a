// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.ads.mediation;

public interface b_2 {
    Object onSuccess(Object ad);
    void e(com.google.android.gms.ads.AdError error);
}
