package clock;

/** The hub's clock: the system's wall time. */
public final class SystemTimeSource {
}
