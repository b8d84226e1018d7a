// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public interface af { void T2(String a, String b, android.os.Bundle c) throws android.os.RemoteException; }
