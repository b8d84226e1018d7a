package app.internal;

public final class VersionedStub extends com.google.android.gms.internal.ads.kw implements MessageBuilder {
    public VersionedStub(int i) {
        // The default instance is picked by kind; any kind other than 1, 2 or 3 uses the first fallback.
        super(i == 1 ? com.google.android.gms.internal.ads.p5_2.y()
                : i == 2 ? com.google.android.gms.internal.ads.j6_2.y()
                : i != 3 ? com.google.android.gms.internal.ads.g2_2.y()
                : com.google.android.gms.internal.ads.ox.y());
    }
}
