/*
 * Chooses how a descriptor is written as JSON. resolveDescriptor unwraps contextual and inline
 * descriptors to the descriptor that is actually serialized, and writeMode uses that result to
 * decide whether a map's keys can form a JSON object or the map must be written as a list.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.internal.WriteMode;

public abstract class JsonDescriptors {
    public static final SerialDescriptor resolveDescriptor(SerialDescriptor descriptor, SerialModule context) {
        // A contextual descriptor is looked up in the module and resolved again. If the module has
        // no entry, the original descriptor is returned unchanged.
        if (ObjectChecks.areEqual(descriptor.getKind(), SealedBase.Contextual.INSTANCE)) {
            SerialDescriptor contextual = ContextualDescriptors.getContextualDescriptor(context, descriptor);
            SerialDescriptor resolved = contextual != null ? resolveDescriptor(contextual, context) : null;
            return resolved == null ? descriptor : resolved;
        }
        // Inline descriptors are unwrapped recursively through element 0, so an inline type
        // wrapping another inline type ends at the innermost type.
        return descriptor.isInline() ? resolveDescriptor(descriptor.getElementDescriptor(0), context) : descriptor;
    }

    public static final WriteMode writeMode(JsonCodec jsonCodec, SerialDescriptor desc) {
        SealedBase kind = desc.getKind();
        if (kind instanceof PolymorphicSerialKind) {
            return WriteMode.POLY_OBJ;
        }
        if (ObjectChecks.areEqual(kind, SealedState.Loading.INSTANCE)) {
            return WriteMode.LIST;
        }
        if (!ObjectChecks.areEqual(kind, SealedState.Failure.INSTANCE)) {
            return WriteMode.OBJ;
        }
        // The map's key is element 0. Resolving it first means contextual or inline keys are
        // judged by their underlying kind.
        SerialDescriptor keyDescriptor = resolveDescriptor(desc.getElementDescriptor(0), jsonCodec.getSerializersModule());
        SealedBase keyKind = keyDescriptor.getKind();
        // Keys whose kind is a SentinelNode or an enum give MAP. Any other key kind needs
        // structured map keys enabled and then gives LIST; otherwise an error naming the key
        // descriptor is thrown.
        if (!(keyKind instanceof SentinelNode) && !ObjectChecks.areEqual(keyKind, SealedBase.Enumerated.INSTANCE)) {
            if (!jsonCodec.getConfiguration().isStructuredMapKeysAllowed()) {
                throw JsonErrors.invalidKeyKind(keyDescriptor);
            }
            return WriteMode.LIST;
        }
        return WriteMode.MAP;
    }
}
