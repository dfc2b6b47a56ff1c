/*
 * Defines a protobuf-lite message on Tink's shaded runtime with a single int field, version_,
 * numbered 1. The runtime drives it through the dispatch method, which creates instances and
 * builders, supplies the field table and default instance, and hands out a parser. parseFrom and
 * Builder both start from the shared default instance, which the static block registers with
 * GeneratedMessageLite when the class loads.
 */
package unnamed;

import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormatOrBuilder;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class XChaCha20KeyFormat extends GeneratedMessageLite<XChaCha20KeyFormat, XChaCha20KeyFormat.Builder> implements XChaCha20Poly1305KeyFormatOrBuilder {
    private static final XChaCha20KeyFormat DEFAULT_INSTANCE = new XChaCha20KeyFormat();
    /**
     * Created lazily on the first GET_PARSER request; it is volatile so that the double-checked
     * locking below publishes a fully built parser.
     */
    private static volatile Parser<XChaCha20KeyFormat> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.O8u3007oO8u300788<XChaCha20KeyFormat, Builder> implements XChaCha20Poly1305KeyFormatOrBuilder {
        @Override
        public Object clone() {
            return super.oo0〇OO〇O8_2();
        }

        public Builder() {
            super(XChaCha20KeyFormat.defaultInstance());
        }

        @Override
        public MessageLite 〇O() {
            return super.OO〇8_2();
        }

        @Override
        public MessageLite 〇oO() {
            return super.o0o8〇_2();
        }
    }

    public static XChaCha20KeyFormat parseFrom(ByteString byteString, com.google.crypto.tink.shaded.protobuf.u3007u3007 extensionRegistryLite) throws InvalidProtocolBufferException {
        return (XChaCha20KeyFormat) GeneratedMessageLite.oOO0808(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static XChaCha20KeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static XChaCha20KeyFormat defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object 〇oO00O(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new XChaCha20KeyFormat();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The field list names version_, which has to match the field declared above for
                // the runtime to read and write it.
                return GeneratedMessageLite.〇0oo0〇o(DEFAULT_INSTANCE, "", new Object[]{"version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    // The second null check, made under the class lock, keeps concurrent first
                    // calls from creating two parsers.
                    synchronized (XChaCha20KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.u3007Ooo(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1); the set request below stores
                // nothing.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other method kind goes to NonInstantiable.throwUnsupported.
                NonInstantiable.throwUnsupported();
                break;
        }
        return null;
    }

    @Override
    public MessageLite 〇oO() {
        return super.OoO08o_2();
    }

    @Override
    public MessageLite.Builder 〇o0〇o0() {
        return super.〇OO〇〇〇0_2();
    }

    static {
        GeneratedMessageLite.o〇〇〇8O0〇8(XChaCha20KeyFormat.class, DEFAULT_INSTANCE);
    }
}
