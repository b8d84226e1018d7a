/*
 * Logging helpers that prefix each message with the thread id and the calling class and method,
 * using the fixed tag "Volley".
 */
package app.internal;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
    public static final String CLASS_NAME = VolleyLog.class.getName();
    /**
     * Read once when the class loads, so changing the log level later does not affect verbose.
     */
    public static final boolean VERBOSE_ENABLED = Log.isLoggable("Volley", Log.VERBOSE);

    public static void debug(String str, Object... objArr) {
        Log.d("Volley", formatWithCaller(str, objArr));
    }

    // Prefixes the message with the thread id and the first calling class and method outside this class.
    public static String formatWithCaller(String str, Object... objArr) {
        String str2;
        // Locale.US keeps number formatting the same on every device.
        String format = String.format(Locale.US, str, objArr);
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Starts at frame 2 and skips every frame from this class, so the caller of debug, verbose
        // or error is named. If only this class's frames remain, the caller is "<unknown>".
        int i = 2;
        while (true) {
            if (i >= stackTrace.length) {
                str2 = "<unknown>";
                break;
            } else if (!stackTrace[i].getClassName().equals(CLASS_NAME)) {
                String className = stackTrace[i].getClassName();
                // Drops the package and any outer class, so a frame in com.x.Foo$Bar for method
                // run becomes "Bar.run".
                String substring = className.substring(className.lastIndexOf('.') + 1);
                str2 = substring.substring(substring.lastIndexOf('$') + 1) + "." + stackTrace[i].getMethodName();
                break;
            } else {
                i++;
            }
        }
        // For example, thread 12 gives "[12] Bar.run: message".
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), str2, format);
    }

    public static void verbose(String str, Object... objArr) {
        // When disabled, the caller lookup and formatting are skipped entirely.
        if (VERBOSE_ENABLED) {
            Log.v("Volley", formatWithCaller(str, objArr));
        }
    }

    public static void error(String str, Object... objArr) {
        Log.e("Volley", formatWithCaller(str, objArr));
    }
}
