/*
 * Holds the ChannelController it belongs to, fixed at construction.
 */
package transport;

public final class IdleTask {
    public final ChannelController channel;

    public IdleTask(ChannelController channel) {
        this.channel = channel;
    }
}
