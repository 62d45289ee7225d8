/*
 * The two phases of a StateMachine, which starts in Initial.
 */
package statemachine;

public enum Phase {
    Initial,
    Running
}
