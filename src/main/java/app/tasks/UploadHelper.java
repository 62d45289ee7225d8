/*
 * Takes its controller at construction but keeps nothing from it.
 */
package app.tasks;

final class UploadHelper {
    UploadHelper(UploadController controller) {
    }
}
