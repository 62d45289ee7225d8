/*
 * Holds one connection object, fixed at construction.
 */
package holders;

public final class ClientRef {
    public final Object connection;

    public ClientRef(Object connection) {
        this.connection = connection;
    }
}
