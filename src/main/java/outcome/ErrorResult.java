/*
 * Carries one integer error code, fixed at construction.
 */
package outcome;

public final class ErrorResult {
    public final int code;

    public ErrorResult(int code) {
        this.code = code;
    }
}
