/*
 * Cancels a receive channel with the given cause by delegating to ChannelCancelKt.cancelChannel.
 */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class ChannelCancellation {
    public static final void cancelConsumed(ReceiveChannel channel, Throwable cause) {
        ChannelCancelKt.cancelChannel(channel, cause);
    }
}
