package unnamed;

import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormatOrBuilder;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class ChaChaKeyFormat extends GeneratedMessageLite<ChaChaKeyFormat, ChaChaKeyFormat.Builder> implements ChaCha20Poly1305KeyFormatOrBuilder {
    private static final ChaChaKeyFormat DEFAULT_INSTANCE;
    private static volatile Parser<ChaChaKeyFormat> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ChaChaKeyFormat, ChaChaKeyFormat.Builder> implements ChaCha20Poly1305KeyFormatOrBuilder {

        public Builder() {
            super(ChaChaKeyFormat.defaultInstance());
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return super.o0o8〇_2();
        }

        @Override
        public Object clone() {
            return super.oo0〇OO〇O8_2();
        }

        @Override
        public MessageLite 〇O() {
            return super.OO〇8_2();
        }
    }

    static {
        ChaChaKeyFormat chaChaKeyFormat = new ChaChaKeyFormat();
        DEFAULT_INSTANCE = chaChaKeyFormat;
        GeneratedMessageLite.registerDefaultInstance(ChaChaKeyFormat.class, chaChaKeyFormat);
    }

    public static ChaChaKeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChaChaKeyFormat parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (ChaChaKeyFormat) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ChaChaKeyFormat();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ChaChaKeyFormat> parser = PARSER;
                if (parser == null) {
                    synchronized (ChaChaKeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                NonInstantiable.throwUnsupported();
                return null;
        }
    }

    public static ChaChaKeyFormat defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return super.OoO08o_2();
    }

    @Override
    public MessageLite.Builder 〇o0〇o0() {
        return super.〇OO〇〇〇0_2();
    }
}
