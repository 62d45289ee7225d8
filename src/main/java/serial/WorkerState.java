/*
 * Whether a SerialExecutor is idle or running; it starts IDLE.
 */
package serial;

public enum WorkerState {
    IDLE,
    RUNNING
}
