// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package com.google.android.gms.internal.ads;

public class ef implements app.internal.SplitStrategy {
    public ef(Object pattern) {}
    public java.util.Iterator iterator(app.internal.Dispatcher d, CharSequence s) { return null; }
}
