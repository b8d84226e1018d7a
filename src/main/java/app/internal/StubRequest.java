/*
 * A message builder seeded with the default instance from ou.z().
 */
package app.internal;

public final class StubRequest extends com.google.android.gms.internal.ads.kw implements MessageBuilder {
    /**
     * The tag is not used, so both constructors build the same thing.
     */
    public StubRequest(BuilderTag tag) {
        super(com.google.android.gms.internal.ads.ou.z());
    }

    public StubRequest() {
        super(com.google.android.gms.internal.ads.ou.z());
    }
}
