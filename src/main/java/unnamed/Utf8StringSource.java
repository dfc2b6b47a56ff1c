/*
 * Packet whose process step sets tag 1 and uses the UTF-8 bytes of a string as its payload.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Utf8StringSource extends PacketBase {
   public final String source;

   public Utf8StringSource(String source) {
      this.source = source;
   }

   @Override
   public void process() throws UnsupportedEncodingException {
      this.tag = 1;
      byte[] bytes = this.source.getBytes("UTF-8");
      this.payload = bytes;
      // The byte cast keeps only the low eight bits, so a 200-byte payload stores -56.
      this.flags = (byte)bytes.length;
   }
}
