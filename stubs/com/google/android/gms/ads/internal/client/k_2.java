// Stand-in for an obfuscated Google Mobile Ads internal (SDK not served here): base of the client-side creators (AdManagerCreator, g_2). Offline, d() builds locally via a().
package com.google.android.gms.ads.internal.client;

public abstract class k_2 {
  protected abstract Object a();

  protected abstract Object b(com.google.android.gms.ads.internal.client.l0_2 api) throws android.os.RemoteException;

  protected abstract Object c();

  public Object d(android.content.Context context, boolean b) { return a(); }
}
