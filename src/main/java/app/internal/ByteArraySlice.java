/*
 * A read-only window onto part of a byte array. The offset and length are checked against the
 * whole array once, in the constructor, and every read adds bytesOffset to the index it is given.
 */
package app.internal;

public final class ByteArraySlice extends com.google.android.gms.internal.ads.uv {
    public final int bytesLength;
    public final int bytesOffset;

    public ByteArraySlice(byte[] bArr, int i, int i2) {
        super(bArr);
        com.google.android.gms.internal.ads.vv.G(i, i + i2, bArr.length);
        this.bytesOffset = i;
        this.bytesLength = i2;
    }

    @Override
    public final byte h(int i) {
        // h checks the index against the slice length before reading, but i reads without any
        // check, so its caller must keep the index in range.
        com.google.android.gms.internal.ads.vv.L(i, this.bytesLength);
        return this.e[this.bytesOffset + i];
    }

    @Override
    public final byte i(int i) {
        return this.e[this.bytesOffset + i];
    }

    @Override
    public final void t(byte[] bArr, int i, int i2, int i3) {
        // Copies i3 bytes starting at slice position i into bArr at i2; no bounds are checked here
        // beyond those System.arraycopy applies.
        System.arraycopy(this.e, this.bytesOffset + i, bArr, i2, i3);
    }

    @Override
    public final int N() {
        return this.bytesOffset;
    }

    @Override
    public final int s() {
        return this.bytesLength;
    }
}
