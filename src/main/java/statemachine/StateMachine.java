/*
 * Holds a phase and the status given with the last transition; transition always sets both
 * together.
 */
package statemachine;

import rpc.CallStatus;

public final class StateMachine {
    public Phase phase = Phase.Initial;
    public CallStatus status;

    public boolean isRunning() {
        return phase == Phase.Running;
    }

    public void transition(Phase phase, CallStatus status) {
        this.phase = phase;
        this.status = status;
    }
}
