// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.internal;

public class Logger {
    public static void d(String msg) {}
    public static void e(String msg, Throwable t) {}
}
