/*
 * Each flag's name is the key Config looks overrides up by, so renaming a flag stops existing
 * overrides from applying.
 */
package app.tasks;

/** The flags and their defaults; delays and ages are in millis. */
final class Flags {
    static final Flag SGTM_BATCH_UPLOAD = new Flag("sgtm_batch_upload", false);
    static final Flag SGTM_UPLOAD_MIN_LATENCY = new Flag("sgtm_upload_min_latency", 30000L);
    /**
     * 604800000 millis is seven days.
     */
    static final Flag TRIGGER_URI_MAX_AGE = new Flag("trigger_uri_max_age", 604800000L);
    static final Flag BATCH_UPLOAD_DELAY = new Flag("batch_upload_delay", 5000L);
    static final Flag ENGAGEMENT_TIMER_DISABLED = new Flag("engagement_timer_disabled", false);
}
