// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public interface mo { void g(boolean z, android.content.Context c, app.internal.ShowListener l) throws Exception; }
