/*
 * Cancels a kotlinx ReceiveChannel on behalf of a consumer, turning the consumer's optional
 * failure into the CancellationException that cancel accepts.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public abstract class ChannelCancelKt {
    public static final void cancelChannel(ReceiveChannel
channel, Throwable 
cause) {
        if (cause == null) {
            channel.cancel(null);
        } else {
            CancellationException cancellationException = cause instanceof CancellationException ? (CancellationException) cause : null;
            if (cancellationException == null) {
                // Any other Throwable is wrapped and kept as the cause; for example, an
                // IOException becomes a CancellationException with the fixed message.
                cancellationException = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
            }
            channel.cancel(cancellationException);
        }
    }
}
