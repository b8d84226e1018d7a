// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.ads.internal.client;

/** IClientApi. */
public interface l0_2 {
    Object w3(com.google.android.gms.dynamic.IObjectWrapper context, app.ads.AdSize size, String adUnitId, com.google.android.gms.internal.ads.v9_2 adapterCreator, int version) throws android.os.RemoteException;
    Object U3(com.google.android.gms.dynamic.IObjectWrapper context, app.ads.AdSize size, String adUnitId, com.google.android.gms.internal.ads.v9_2 adapterCreator, int version) throws android.os.RemoteException;
}
