/*
 * Implements StreamingAead over the primitive set in primitiveSet. The constructor requires a
 * non-null 〇oO() entry in that set. O8〇oO8〇88 hands the output stream to the primitive from that
 * entry, and 〇Ooo defers to StreamingAeadInputStream, which receives the whole set.
 */
package unnamed;

import com.google.crypto.tink.StreamingAead;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public final class StreamingAeadWrapper implements StreamingAead {
    /**
     * Set by the constructor, but public and non-final, so a later write skips the constructor's
     * null check.
     */
    public com.google.crypto.tink.u3007O8 primitiveSet;

    public StreamingAeadWrapper(com.google.crypto.tink.u3007O8 primitiveSet) {
        if (primitiveSet.〇oO() == null) {
            // Errors.raise always throws; the throw below is never reached.
            Errors.raise("Missing primary primitive.");
            throw null;
        }
        this.primitiveSet = primitiveSet;
    }

    @Override // com.google.crypto.tink.StreamingAead
    public OutputStream O8〇oO8〇88(OutputStream outputStream, byte[] associatedData) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Only the 〇oO() entry is used on this path; the set's other entries play no part when
        // writing.
        return ((StreamingAead) this.primitiveSet.〇oO().〇O()).O8〇oO8〇88(outputStream, associatedData);
    }

    @Override // com.google.crypto.tink.StreamingAead
    public InputStream 〇Ooo(InputStream inputStream, byte[] associatedData) {
        return new StreamingAeadInputStream(this.primitiveSet, inputStream, associatedData);
    }
}
