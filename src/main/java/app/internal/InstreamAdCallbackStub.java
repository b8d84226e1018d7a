/*
 * A binder stub for the instream ad callback interface that acknowledges calls without acting on
 * them. Its own callback methods are empty.
 */
package app.internal;

import android.os.Parcel;

public final class InstreamAdCallbackStub extends com.google.android.gms.internal.ads.a4_2
        implements com.google.android.gms.internal.ads.c9_2 {
    public InstreamAdCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final void a0() {
    }

    @Override
    public final boolean f4(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 just replies. Code 2 reads one int and checks the parcel is fully consumed before
        // replying. Any other code returns false, marking it unhandled.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            parcel.readInt();
            ParcelChecks.verifyConsumed(parcel);
        }
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void s0(int i) {
    }
}
