// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public interface ra_2 {
    void n0(app.ads.ErrorInfo e) throws android.os.RemoteException;
    void a(String msg) throws android.os.RemoteException;
    void z3(Object ad) throws android.os.RemoteException;
}
