/*
 * Holds one endpoint object, fixed at construction.
 */
package transport;

public final class AddressChangeTask {
    public final Object endpoint;

    public AddressChangeTask(Object endpoint) {
        this.endpoint = endpoint;
    }
}
