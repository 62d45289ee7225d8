/*
 * Throws ClassCastException carrying the value's string form as its message.
 */
package support;

public final class Checks {
    // Stands where a cast can never succeed.
    public static void fail(Object value) {
        throw new ClassCastException(String.valueOf(value));
    }
}
