/*
 * A job for TriggerManager chosen by id; only id 3 does work.
 */
package app.tasks;

final class TriggerTask implements Runnable {
    final TriggerManager triggers;
    final int id;

    TriggerTask(TriggerManager triggers, int id) {
        this.triggers = triggers;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 3) {
            // complete takes effect only the first time, so later runs leave the stored name
            // unchanged.
            triggers.registration.complete(((ServiceHub) triggers.owner).context.getPackageName());
        }
    }
}
