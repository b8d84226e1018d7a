// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package b6;

/** IObjectWrapper. */
public interface a_2 {}
