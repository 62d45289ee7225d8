/*
 * The request sent to the service: a package name and one boolean flag.
 */
package app.tasks;

final class ClientRequest {
    final String packageName;
    final boolean flag;

    ClientRequest(String packageName, boolean flag) {
        this.packageName = packageName;
        this.flag = flag;
    }
}
