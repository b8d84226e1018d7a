// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public abstract class uv {
    public byte[] e;
    public uv(byte[] b) {}
    public abstract byte h(int i);
    public abstract byte i(int i);
    public abstract void t(byte[] b, int i, int j, int n);
    public abstract int N();
    public abstract int s();
}
