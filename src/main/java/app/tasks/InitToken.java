/*
 * An empty marker type with no fields or methods.
 */
package app.tasks;

final class InitToken {
}
