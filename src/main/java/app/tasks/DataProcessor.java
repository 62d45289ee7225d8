/*
 * An upload part that counts itself on its controller; the kind argument is not kept.
 */
package app.tasks;

final class DataProcessor extends Component {
    DataProcessor(UploadController controller, int kind) {
        super(controller);
    }
}
