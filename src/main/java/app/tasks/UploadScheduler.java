/*
 * Posts an upload job on the hub's main-looper handler after a delay; it passes the hub to super,
 * not the controller, so it does not change the controller's counts.
 */
package app.tasks;

final class UploadScheduler extends Component {
    final Object controller;

    UploadScheduler(UploadController controller) {
        super((ServiceHub) controller.owner);
        this.controller = controller;
    }

    /**
     * Each call posts a new job, so two calls give two runs.
     */
    void schedule(long delay) {
        ((ServiceHub) owner).scheduler.handler.postDelayed(new TaskRunner(this, false), delay);
    }
}
