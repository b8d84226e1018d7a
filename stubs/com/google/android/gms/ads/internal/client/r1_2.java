// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.ads.internal.client;

public interface r1_2 { void G0(app.ads.VideoCallbacksWrapper callbacks) throws android.os.RemoteException; }
