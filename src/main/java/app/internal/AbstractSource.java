/*
 * Abstract subclass of SourceBase that adds no members of its own.
 */
package app.internal;

public abstract class AbstractSource extends SourceBase {}
