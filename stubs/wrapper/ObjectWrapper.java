// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package wrapper;

public class ObjectWrapper<T> { public ObjectWrapper(T t) {} }
