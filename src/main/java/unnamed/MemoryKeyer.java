/*
 * Builds memory cache keys from the StringBundle's toString, and any other data type fails the
 * cast in key.
 */
package unnamed;

import coil3.key.Keyer;
import coil3.request.Options;

public final class MemoryKeyer implements Keyer {
   public MemoryKeyer() {
   }

   @Override
   public String key(Object o, Options options) {
      return this.keyFor((StringBundle) o, options);
   }

   public String keyFor(StringBundle data, Options options) {
      return data.toString();
   }
}
