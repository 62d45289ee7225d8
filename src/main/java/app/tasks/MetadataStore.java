/*
 * An empty type; UploadController creates one and Config can refer to one.
 */
package app.tasks;

final class MetadataStore {
}
