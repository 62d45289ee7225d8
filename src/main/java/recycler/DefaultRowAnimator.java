/*
 * Keeps row animations in two stages: the four pending lists collect requests until the next run,
 * and movesList, changesList and additionsList hold the batches being run.
 */
package recycler;

import java.util.ArrayList;

/** Keeps the row animations that wait for the next run, and the batches being run. */
public final class DefaultRowAnimator extends RowAnimator {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    /**
     * Both durations are in millis and stay at 250 unless reassigned.
     */
    public long moveDuration = 250L;
    public long changeDuration = 250L;
}
