/*
 * Package-private Component subclass that only hands its UploadController to the Component
 * constructor.
 */
package app.tasks;

final class EventFilter extends Component {
    EventFilter(UploadController controller) {
        super(controller);
    }
}
