/*
 * Reads and writes Tink keysets in cleartext. readKeyset builds a handle from whatever the reader
 * returns. writeKeyset takes the raw keyset out of a handle and hands it to the writer, with no
 * encryption in either direction.
 */
package unnamed;

import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.KeysetReader;
import com.google.crypto.tink.KeysetWriter;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** A utility class for the serialization and deserialization of keysets. */
public abstract class KeysetSerializer {

  public static KeysetHandle readKeyset(KeysetReader reader) throws GeneralSecurityException, IOException {
    return CleartextKeysetHandle.fromKeyset(reader.read());
  }

  public static void writeKeyset(KeysetHandle keyset, KeysetWriter writer) throws IOException {
    writer.write(CleartextKeysetHandle.getKeyset(keyset));
  }
}
