/*
 * An immutable status code with an optional description; withDescription returns a copy with the
 * same code and new text, so shared constants such as UNAVAILABLE never change.
 */
package rpc;

public final class CallStatus {
    public static final CallStatus UNAVAILABLE = new CallStatus(14, null);
    public static final CallStatus RESET = new CallStatus(1, "Reset");

    public final int code;
    public final String description;

    public CallStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description);
    }
}
