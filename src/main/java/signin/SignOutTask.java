/*
 * Holds one connection object, fixed at construction.
 */
package signin;

public final class SignOutTask {
    public final Object connection;

    public SignOutTask(Object connection) {
        this.connection = connection;
    }
}
