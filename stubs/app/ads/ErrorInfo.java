// Stand-in (compile-only) for an obfuscated Google Mobile Ads SDK internal.
package app.ads;

public class ErrorInfo {
    public ErrorInfo(int code, String message, String domain, ErrorInfo cause, android.os.IBinder info) {}
}
