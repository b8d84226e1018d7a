// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package b6;

/** ObjectWrapper. */
public class b_2<T> implements a_2 { public b_2(T t) {} }
