/*
 * Returns the source's result as read at the time of each call, so later changes to the source
 * show through.
 */
package app.internal;

public final class ResultHolder implements ValueProvider {
    public final ResultSource source;

    @Override
    public final Object F() {
        return this.source.result;
    }

    public ResultHolder(ResultSource source) {
        this.source = source;
    }
}
