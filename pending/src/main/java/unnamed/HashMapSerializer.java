/*
 * Serializes maps through kotlinx.serialization with HashMap as the working type. When encoding,
 * the overrides give BaseMapSerializer a map's entry iterator and size; when decoding, they
 * create, size and finish a HashMap builder. The descriptor is built once from the key and value
 * serializers' descriptors.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class HashMapSerializer extends BaseMapSerializer {
    public final SerialDescriptor descriptor;

    public HashMapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        super(keySerializer, valueSerializer, null);
        descriptor = new MapDescriptor(keySerializer.getDescriptor(), valueSerializer.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Iterator collectionIterator(Object o) {
        return entryIterator((Map) o);
    }

    public Iterator entryIterator(Map map) {
        Set entrySet = map.entrySet();
        return entrySet.iterator();
    }

    @Override
    public Object toBuilder(Object o) {
        return toHashMap((Map) o);
    }

    public HashMap toHashMap(Map map) {
        // A HashMap input is reused as the builder, not copied, so later puts go into that same
        // map; any other Map is copied into a new HashMap.
        HashMap existing = map instanceof HashMap ? (HashMap) map : null;
        return existing == null ? new HashMap<>(map) : existing;
    }

    @Override
    public int collectionSize(Object o) {
        return mapSize((Map) o);
    }

    public int mapSize(Map map) {
        return map.size();
    }

    @Override
    public Object toResult(Object o) {
        return toMap((HashMap) o);
    }

    public Map toMap(HashMap map) {
        return map;
    }

    @Override
    public HashMap createBuilder() {
        return new HashMap<>();
    }

    @Override
    public int sizeOfBuilder(Object o) {
        return builderSize((HashMap) o);
    }

    public int builderSize(HashMap map) {
        // Counts one slot per key and one per value, so a map with 3 entries reports 6.
        return map.size() * 2;
    }

    @Override
    public void checkCapacity(Object o, int size) {
        setSize((HashMap) o, size);
    }

    public void setSize(HashMap map, int size) {
    }
}
