/*
 * Holds one value of any type, fixed at construction.
 */
package app.tasks;

final class ValueHolder {
    final Object value;

    ValueHolder(Object value) {
        this.value = value;
    }
}
