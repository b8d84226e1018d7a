// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class a4_2 extends android.os.Binder {
    public a4_2(String descriptor) {}
    public boolean f4(int code, android.os.Parcel data, android.os.Parcel reply, int flags) { return false; }
}
