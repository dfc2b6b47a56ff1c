/*
 * Describes a serializable class for kotlinx.serialization. The constructor copies element names,
 * descriptors, annotations and optionality from a DescriptorBuilder into parallel arrays indexed
 * by element position, and it builds a map from name to index for lookups by name. The per-index
 * getters read those arrays directly, so an index outside the array throws
 * ArrayIndexOutOfBoundsException. Equality compares the serial name, the type parameter
 * descriptors, the element count and two values per element descriptor. The hash code is computed
 * once through DescriptorUtils and then reused.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.CachedNames;

public final class PluginGeneratedSerialDescriptor2 implements SerialDescriptor, CachedNames {
    public final String serialName;
    public final SealedBase kind;
    public final int elementsCount;
    public final List annotations;
    public final Set elementNameSet;
    public final String[] elementNames;
    public final SerialDescriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final Map indexByName;
    public final SerialDescriptor[] typeParameterDescriptors;
    public final Lazy hashCodeLazy;

    public PluginGeneratedSerialDescriptor2(String str, SealedBase sealedBase, int i, List list, DescriptorBuilder builder) {
        this.serialName = str;
        this.kind = sealedBase;
        // elementsCount comes from the argument, not from the builder's lists; equals indexes
        // elementDescriptors up to this count, so it must not exceed that array's length.
        this.elementsCount = i;
        this.annotations = builder.getAnnotations();
        this.elementNameSet = CollectionUtils.toSet((Iterable) builder.getElementNames());
        this.elementNames = (String[]) ((Collection) builder.getElementNames()).toArray(new String[0]);
        this.elementDescriptors = DescriptorArrays.fromList(builder.getElementDescriptors());
        this.elementAnnotations = (List[]) ((Collection) builder.getElementAnnotations()).toArray(new List[0]);
        this.elementOptional = CollectionUtils.toBooleanArray((Collection) builder.getElementOptionality());
        // Maps every element name to its index.
        Iterable indexedNames = ArrayUtils.withIndex(this.elementNames);
        Collection pairs = new ArrayList<>(IterableUtils.sizeOrDefault(indexedNames, 10));
        for (IndexedItem item : (Iterable<IndexedItem>) indexedNames) {
            // Each pair holds the name first and the index second, so names [a, b] give (a, 0) and
            // (b, 1).
            pairs.add(Pairs.of(item.getValue(), item.getIndex()));
        }
        this.indexByName = kotlin.collections.u3007Ooo.〇O8O00oo〇(pairs);
        this.typeParameterDescriptors = DescriptorArrays.fromList(list);
        // The lambda is stored in a Lazy, so computeHashCode runs on first use rather than during
        // construction.
        this.hashCodeLazy = kotlin.u3007Ooo.〇Ooo(() -> computeHashCode(this));
    }

    public static int computeHashCode(PluginGeneratedSerialDescriptor2 pluginGeneratedSerialDescriptor) {
        return DescriptorUtils.hashCodeOf(pluginGeneratedSerialDescriptor, pluginGeneratedSerialDescriptor.typeParameterDescriptors);
    }

    @Override
    public Set O8〇oO8〇88() {
        return this.elementNameSet;
    }

    @Override
    public String Oo0(int i) {
        return this.elementNames[i];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PluginGeneratedSerialDescriptor2)) {
            return false;
        }
        // The serial names are compared first, then Arrays.equals compares the type parameter
        // descriptors pairwise using their own equals.
        if (!ObjectUtils.areEqual(〇〇(), ((SerialDescriptor) obj).〇〇()) || !Arrays.equals(this.typeParameterDescriptors, ((PluginGeneratedSerialDescriptor2) obj).typeParameterDescriptors)) {
            return false;
        }
        SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
        if (〇oO() != serialDescriptor.〇oO()) {
            return false;
        }
        int elementsCount = 〇oO();
        for (int i = 0; i < elementsCount; i++) {
            // Elements are compared only by their descriptors' 〇〇 and 〇o0〇o0 results, which this
            // class answers with its serial name and kind. Element names, annotations and
            // optionality are not part of the check.
            if (!ObjectUtils.areEqual(〇o〇0O〇0O(i).〇〇(), serialDescriptor.〇o〇0O〇0O(i).〇〇()) || !ObjectUtils.areEqual(〇o〇0O〇0O(i).〇o0〇o0(), serialDescriptor.〇o〇0O〇0O(i).〇o0〇o0())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List getAnnotations() {
        return this.annotations;
    }

    @Override
    public int hashCode() {
        return hashCodeValue();
    }

    @Override
    public boolean isInline() {
        return SerialDescriptor.super.isInline();
    }

    public final int hashCodeValue() {
        // The first call runs computeHashCode; later calls return the stored Integer unboxed.
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public String toString() {
        return DescriptorUtils.toStringOf(this);
    }

    @Override
    public boolean 〇00oOOo(int i) {
        return this.elementOptional[i];
    }

    @Override
    public List 〇O(int i) {
        return this.elementAnnotations[i];
    }

    @Override
    public int 〇O8(String str) {
        Integer num = (Integer) this.indexByName.get(str);
        // A name missing from the map returns -3 instead of throwing.
        return num != null ? num.intValue() : -3;
    }

    @Override
    public boolean 〇Ooo() {
        return SerialDescriptor.super.〇Ooo();
    }

    @Override
    public SealedBase 〇o0〇o0() {
        return this.kind;
    }

    @Override
    public int 〇oO() {
        return this.elementsCount;
    }

    @Override
    public SerialDescriptor 〇o〇0O〇0O(int i) {
        return this.elementDescriptors[i];
    }

    @Override
    public String 〇〇() {
        return this.serialName;
    }
}
