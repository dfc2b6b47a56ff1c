/*
 * Immutable holder pairing a shark HeapObject.HeapClass with a name string and a HeapValueReader,
 * all fixed by the constructor; the public final fields and the getters return the same
 * references.
 */
package unnamed;

import shark.HeapObject;

public final class HeapClassInfo {
    public final HeapObject.HeapClass heapClass;
    public final String name;
    public final HeapValueReader group;
    public HeapClassInfo(HeapObject.HeapClass heapClass, String str, HeapValueReader heapValueReader) {
        this.heapClass = heapClass;
        this.name = str;
        this.group = heapValueReader;
    }
    public final HeapValueReader getGroup() {
        return this.group;
    }
    public final HeapObject.HeapClass getHeapClass() {
        return this.heapClass;
    }
    public final String getName() {
        return this.name;
    }
}
