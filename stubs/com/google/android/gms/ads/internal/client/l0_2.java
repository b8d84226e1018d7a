// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.ads.internal.client;

/** IClientApi. */
public interface l0_2 {
    Object w3(b6.a_2 context, app.ads.AdSize size, String adUnitId, com.google.android.gms.internal.ads.v9_2 adapterCreator, int version) throws android.os.RemoteException;
    Object U3(b6.a_2 context, app.ads.AdSize size, String adUnitId, com.google.android.gms.internal.ads.v9_2 adapterCreator, int version) throws android.os.RemoteException;
}
