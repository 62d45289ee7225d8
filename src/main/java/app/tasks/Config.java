/*
 * Reads feature flags: a value in overrides wins, otherwise the flag's own default is returned.
 */
package app.tasks;

import java.util.HashMap;
import java.util.Map;

final class Config {
    // Flag name to the value that replaces its default.
    final Map<String, Object> overrides = new HashMap<>();
    MetadataStore metadata;

    boolean isEnabled(String appId, Flag flag) {
        // The cast throws ClassCastException when the stored value is not a Boolean, e.g. an
        // override put as the string "true".
        return (Boolean) flag.get(overrides.get(flag.name));
    }

    long getLong(String appId, Flag flag) {
        return (Long) flag.get(overrides.get(flag.name));
    }

    boolean isTimerDisabled() {
        return isEnabled(null, Flags.ENGAGEMENT_TIMER_DISABLED);
    }
}
