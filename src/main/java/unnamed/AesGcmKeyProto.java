/*
 * Defines a protobuf-lite message holding an AES-GCM key as two fields: an integer version (field
 * 1) and the raw key bytes (field 3). The protobuf runtime drives the class through dynamicMethod,
 * asking it for new instances, builders, field layout, the shared default instance and a parser. A
 * static block creates and registers the default instance before anything else can use it.
 * Mutation goes only through the Builder, which copies its working instance before each write so a
 * message already built is never changed.
 */
package unnamed;

import com.google.crypto.tink.proto.AesGcmKeyOrBuilder;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class AesGcmKeyProto extends GeneratedMessageLite implements AesGcmKeyOrBuilder {
    private int version_;
    /**
     * Starts as the empty byte string, so an unset key reads as zero-length rather than null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    /**
     * Shared immutable default instance; also the prototype for parsing and for new builders.
     */
    private static final AesGcmKeyProto DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<AesGcmKeyProto> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;

    public int getVersion() {
        return this.version_;
    }

    private void setVersionField(int version) {
        this.version_ = version;
    }

    public ByteString getKeyValue() {
        return this.keyValue_;
    }

    private void setKeyValueField(ByteString keyValue) {
        if (keyValue == null) {
            // Null is rejected here, matching protobuf's rule that byte fields are never null.
            throw new NullPointerException();
        } else {
            this.keyValue_ = keyValue;
        }
    }

    public static AesGcmKeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AesGcmKeyProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parsing starts from the default instance as a prototype; malformed input raises
        // InvalidProtocolBufferException.
        AesGcmKeyProto parsed = (AesGcmKeyProto)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        return parsed;
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static void setVersion(AesGcmKeyProto message, int version) {
        message.setVersionField(version);
    }

    public static void setKeyValue(AesGcmKeyProto message, ByteString keyValue) {
        message.setKeyValueField(keyValue);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                result = new AesGcmKeyProto();
                break;
            case NEW_BUILDER:
                result = new Builder();
                break;
            case BUILD_MESSAGE_INFO:
                String info = "";
                // The field names must match the private field names above exactly, since the
                // runtime locates the fields by these names.
                Object[] objects = new Object[]{"version_", "keyValue_"};
                result = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                break;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                break;
            case GET_PARSER:
                Parser<AesGcmKeyProto> parser = PARSER;
                Parser current;
                // First read skips locking when a parser already exists; the second check under
                // the lock keeps two threads from each creating one.
                if (parser == null) {
                    synchronized(AesGcmKeyProto.class) {
                        Parser created;
                        if ((created = PARSER) == null) {
                            created = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = created;
                        }

                        current = created;
                    }
                } else {
                    current = parser;
                }

                result = current;
                break;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returns 1 (initialized) unconditionally: the message has no required fields, so
                // there is never anything to verify.
                result = (byte) 1;
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing is memoized, since the answer above is fixed.
                result = null;
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return result;
    }

    static {
        AesGcmKeyProto instance = new AesGcmKeyProto();
        DEFAULT_INSTANCE = instance;
        // Registration lets the protobuf runtime find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(AesGcmKeyProto.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements AesGcmKeyOrBuilder {
        public Builder setVersion(int value) {
            // Copying first keeps messages previously returned by build unchanged by this write.
            this.copyOnWrite();
            AesGcmKeyProto.setVersion((AesGcmKeyProto)this.instance, value);
            return this;
        }

        public Builder setKeyValue(ByteString value) {
            this.copyOnWrite();
            AesGcmKeyProto.setKeyValue((AesGcmKeyProto)this.instance, value);
            return this;
        }

        public int getVersion() {
            return ((AesGcmKeyProto)this.instance).getVersion();
        }

        public ByteString getKeyValue() {
            return ((AesGcmKeyProto)this.instance).getKeyValue();
        }

        public Builder() {
            // A new builder starts from the default instance, so both fields begin at 0 and empty
            // bytes.
            super(AesGcmKeyProto.getDefaultInstance());
        }
    }
}
