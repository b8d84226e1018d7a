/*
 * An I/O load failure that carries a resolved error code and a type. createFromIOException picks
 * the code from the exception class or message and builds either a CleartextException or a plain
 * LoadException. Every constructor passes its code through resolveErrorCode first.
 */
package app.internal;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class LoadException extends SourceException {
    public final int type;

    public LoadException(RequestSpec spec) {
        // resolveErrorCode(2008, 1) leaves 2008 unchanged, and the type is fixed at 1.
        super(resolveErrorCode(2008, 1));
        this.type = 1;
    }

    public static LoadException createFromIOException(IOException iOException, RequestSpec spec, int i) {
        int i2;
        LoadException loadException;
        String message = iOException.getMessage();
        // The SocketTimeoutException check must come before InterruptedIOException, its
        // superclass. A message is tested against the cleartext pattern only after sr.d transforms
        // it, and a null message skips that test.
        if (iOException instanceof SocketTimeoutException) {
            i2 = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            i2 = 1004;
        } else if (message != null
                && com.google.android.gms.internal.ads.sr.d(message).matches("cleartext.*not permitted.*")) {
            i2 = 2007;
        } else {
            i2 = 2001;
        }
        // The cleartext case builds a CleartextException, which does not take the caller's type i.
        if (i2 == 2007) {
            loadException = new CleartextException(iOException, spec);
        } else {
            loadException = new LoadException(iOException, spec, i2, i);
        }
        return loadException;
    }

    public LoadException(IOException iOException, RequestSpec spec, int i, int i2) {
        super(iOException, resolveErrorCode(i, i2));
        this.type = i2;
    }

    public LoadException(String str, RequestSpec spec, int i, int i2) {
        super(str, resolveErrorCode(i, i2));
        this.type = i2;
    }

    public LoadException(String str, IOException iOException, RequestSpec spec, int i, int i2) {
        super(str, iOException, resolveErrorCode(i, i2));
        this.type = i2;
    }

    /**
     * Only the pair (2000, 1) is remapped, to 2001; for example, (2000, 2) stays 2000 and (2008,
     * 1) stays 2008.
     */
    public static int resolveErrorCode(int i, int i2) {
        if (i == 2000 && i2 == 1) {
            return 2001;
        }
        return i;
    }
}
