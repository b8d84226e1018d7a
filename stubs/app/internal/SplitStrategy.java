// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.internal;

public interface SplitStrategy { java.util.Iterator iterator(Dispatcher d, CharSequence s); }
