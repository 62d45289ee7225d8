/*
 * Holds whether the app is in background, and its engagement timer.
 */
package app.tasks;

final class SessionTracker extends Component {
    boolean inBackground;
    final EngagementTimer engagementTimer = new EngagementTimer();

    SessionTracker(ServiceHub hub) {
        super(hub);
    }
}
