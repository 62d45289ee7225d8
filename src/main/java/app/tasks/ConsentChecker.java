/*
 * An upload part that only counts itself on its UploadController when built.
 */
package app.tasks;

final class ConsentChecker extends Component {
    ConsentChecker(UploadController controller) {
        super(controller);
    }
}
