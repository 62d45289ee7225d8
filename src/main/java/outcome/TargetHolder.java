/*
 * Holds one target object, fixed at construction.
 */
package outcome;

public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
