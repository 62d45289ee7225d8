/*
 * Pairs a handle with a listener; either field can be replaced after construction.
 */
package holders;

public final class Registration {
    public Object handle;
    public Object listener;

    public Registration(Object handle, Object listener) {
        this.handle = handle;
        this.listener = listener;
    }
}
