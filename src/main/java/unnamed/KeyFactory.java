/*
 * Base for factories that build key objects from a protobuf MessageLite and record which key class
 * they produce.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

public abstract class KeyFactory {
    public final Class keyClass;

    public KeyFactory(Class keyClass) {
        this.keyClass = keyClass;
    }

    public final Class getKeyClass() {
        return this.keyClass;
    }

    public abstract Object createKey(MessageLite messageLite) throws GeneralSecurityException;
}
