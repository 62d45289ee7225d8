/*
 * A named setting whose get returns the given value, or the default when that value is null.
 */
package app.tasks;

final class Flag {
    final String name;
    final Object defaultValue;

    Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    Object get(Object value) {
        return value != null ? value : defaultValue;
    }
}
