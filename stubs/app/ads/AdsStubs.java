// Stand-in (compile-only) for obfuscated Google Mobile Ads SDK internals used only by the decompiled app/ads files.
package app.ads;

class AdManagerFactory {
    Object createAdManager(android.content.Context c, AdSize s, String adUnitId,
            com.google.android.gms.internal.ads.v9_2 o, int kind) { return null; }
}

class AdLoadTask implements Runnable {
    AdLoadTask(LiteAdManager m) {}
    public void run() {}
}
