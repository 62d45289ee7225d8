/*
 * Base of the hub's parts: each keeps its owning hub, and a part built with an UploadController
 * counts itself there, so expectedComponents and initializedComponents can be compared.
 */
package app.tasks;

/** Base of every hub part. Upload parts count themselves on their UploadController. */
abstract class Component {
    final Object owner;
    UploadController controller;
    boolean initialized;

    Component(ServiceHub hub) {
        this.owner = hub;
    }

    Component(UploadController controller) {
        this((ServiceHub) controller.owner);
        this.controller = controller;
        // Counted at construction, so a part whose initialize never runs leaves
        // initializedComponents below this count.
        controller.expectedComponents++;
    }

    /**
     * An override must call super.initialize, or the part stays uninitialized and checkInitialized
     * throws; UploadStore calls it last.
     */
    void initialize() {
        initialized = true;
        if (controller != null) {
            controller.initializedComponents++;
        }
    }

    void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    void checkThread() {
        ((ServiceHub) owner).scheduler.checkThread();
    }
}
