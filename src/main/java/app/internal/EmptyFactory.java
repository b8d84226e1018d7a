/*
 * Holds one shared instance of an ObjectFactory that adds no members.
 */
package app.internal;

public final class EmptyFactory implements ObjectFactory {
    public static final EmptyFactory INSTANCE = new EmptyFactory();
}
