/*
 * Holds a serialized key as its type URL, raw bytes, material type, output prefix type and
 * optional id requirement. The factory create requires an id requirement exactly when the prefix
 * type is not RAW, and the constructor derives a type identifier from the URL once.
 */
package unnamed;

import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class SerializedKey implements Serialization {
    public final Integer idRequirement;
    public final KeyData.KeyMaterialType materialType;
    public final OutputPrefixType prefixType;
    public final String typeUrl;
    public final TypeIdentifier typeInfo;
    public final ByteString value;

    public SerializedKey(String typeUrl, ByteString value, KeyData.KeyMaterialType materialType, OutputPrefixType prefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.typeInfo = TypeUrls.toIdentifier(typeUrl);
        this.value = value;
        this.materialType = materialType;
        this.prefixType = prefixType;
        this.idRequirement = idRequirement;
    }

    /**
     * Returns null after reporting through Logger2 when the pairing is wrong. RAW with id 7 is
     * rejected and TINK with a null id is rejected, while RAW with null or TINK with 7 builds the
     * key. A null prefix type counts as not RAW, so it needs an id.
     */
    public static SerializedKey create(String typeUrl, ByteString value, KeyData.KeyMaterialType materialType, OutputPrefixType prefixType, Integer idRequirement) {
        if (prefixType == OutputPrefixType.RAW) {
            if (idRequirement != null) {
                Logger2.report("Keys with output prefix type raw should not have an id requirement.");
                return null;
            }
        } else if (idRequirement == null) {
            Logger2.report("Keys with output prefix type different from raw should have an id requirement.");
            return null;
        }
        return new SerializedKey(typeUrl, value, materialType, prefixType, idRequirement);
    }

    /**
     * Returns the identifier computed from the type URL in the constructor rather than computing
     * it on each call.
     */
    @Override
    public TypeIdentifier O8〇oO8〇88() {
        return this.typeInfo;
    }

    public String getTypeUrl() {
        return this.typeUrl;
    }

    public ByteString getValue() {
        return this.value;
    }

    public Integer getIdRequirement() {
        return this.idRequirement;
    }

    public KeyData.KeyMaterialType getMaterialType() {
        return this.materialType;
    }

    public OutputPrefixType getPrefixType() {
        return this.prefixType;
    }
}
