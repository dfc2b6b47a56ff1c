/*
 * Reads from a FileChannel at given positions. Every method is synchronized because read first
 * moves the shared channel position, so concurrent reads could otherwise interleave.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileChannelSource extends RandomAccessSource {
   public final FileChannel channel;

   public FileChannelSource(boolean close, FileChannel channel) {
      super(close);
      this.channel = channel;
   }

   @Override
   public synchronized int read(long position, byte[] buffer, int offset, int count) {
      try {
         channel.position(position);
         ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, count);

         int byteBytes = 0;
         // A single channel read may return fewer bytes than asked, so reading repeats until count
         // bytes have arrived.
         while (byteBytes < count) {
            int read = channel.read(byteBuffer);
            // At end of file, -1 is returned only when nothing was read; otherwise the partial
            // count is returned, e.g. asking for 10 with 4 bytes left yields 4.
            if (read == -1) {
               if (byteBytes == 0) {
                  byteBytes = -1;
               }
               break;
            } else {
               byteBytes += read;
            }
         }

         return byteBytes;
      } catch (Throwable thrown) {
         // Checked exceptions such as IOException pass through unwrapped via rethrow.
         throw rethrow(thrown);
      }
   }

   @Override
   public synchronized long size() throws IOException {
      return channel.size();
   }

   @Override
   public synchronized void close() {
      try {
         channel.close();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
