/*
 * Keeps an ordered list of string key/value pairs in two parallel arrays, with size counting the
 * slots in use. Lookups scan keys linearly, add and put grow both arrays together through
 * ensureCapacity and copyOf, and removeIndex shifts later pairs left so used slots stay
 * contiguous. The iterator wraps each pair in an Attribute tied back to this object and supports
 * removal while iterating. equals and hashCode look only at the used slots, so spare capacity
 * never affects them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class Attributes implements Iterable<Attribute>, Cloneable {
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Slots from size onward are spare capacity.
     */
    public int size = 0;

    public String[] keys;
    public String[] vals;

    /**
     * Both arrays start as the shared zero-length array, and the first add replaces them before
     * any write.
     */
    public Attributes() {
        String[] empty = EMPTY_STRINGS;
        this.vals = empty;
        this.keys = empty;
    }

    /**
     * Extra slots are null; copying a 2-element array with newLength 4 gives both entries then two
     * nulls.
     */
    public static String[] copyOf(String[] source, int newLength) {
        String[] copy = new String[newLength];
        System.arraycopy(source, 0, copy, 0, Math.min(source.length, newLength));
        return copy;
    }

    /**
     * Example: size 3, index 0 moves slots 1-2 to 0-1, size becomes 2 and slot 2 is nulled so no
     * stale reference stays past size.
     */
    public final void removeIndex(int index) {
        Preconditions.checkState(index < this.size);
        int shifted = (this.size - index) - 1;
        if (shifted > 0) {
            String[] keyArray = this.keys;
            int next = index + 1;
            System.arraycopy(keyArray, next, keyArray, index, shifted);
            String[] valueArray = this.vals;
            System.arraycopy(valueArray, next, valueArray, index, shifted);
        }
        int last = this.size - 1;
        this.size = last;
        this.keys[last] = null;
        this.vals[last] = null;
    }

    public String get(String key) {
        int indexOfKey = indexOfKey(key);
        // A missing key and a stored null value both read as the empty string.
        return indexOfKey == -1 ? "" : emptyIfNull(this.vals[indexOfKey]);
    }

    @Override
    public int hashCode() {
        // Hashes only the first size slots of each array.
        return (((this.size * 31) + rangeHash(this.keys, this.size)) * 31) + rangeHash(this.vals, this.size);
    }

    @Override // java.lang.Iterable
    public Iterator<Attribute> iterator() {
        return new Iterator<Attribute>() {
            public int i = 0;

            @Override // java.util.Iterator
            public Attribute next() {
                String[] values = Attributes.this.vals;
                int index = this.i;
                String value = values[index];
                if (value == null) {
                    value = "";
                }
                Attribute attribute = new Attribute(Attributes.this.keys[index], value, Attributes.this);
                this.i++;
                return attribute;
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                return this.i < Attributes.this.size;
            }

            @Override // java.util.Iterator
            public void remove() {
                Attributes attributes = Attributes.this;
                // Steps the cursor back first because removeIndex shifts the next pair into the
                // removed slot; otherwise the next call would skip it.
                int i = this.i - 1;
                this.i = i;
                attributes.removeIndex(i);
            }
        };
    }

    @Override // java.lang.Object
    public Attributes clone() {
        Attributes attributes;
        try {
            attributes = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException goes to ExceptionHandler.handle and the method returns
            // null.
            ExceptionHandler.handle(e);
            return null;
        }
        attributes.size = this.size;
        this.keys = copyOf(this.keys, this.size);
        this.vals = copyOf(this.vals, this.size);
        return attributes;
    }

    public int size() {
        return this.size;
    }

    /**
     * Grows to 4 while the array is shorter than 4, otherwise to twice size, or to minCapacity if
     * larger; a full array of 4 asked for 5 becomes 8, and vals gets the same length.
     */
    public final void ensureCapacity(int minCapacity) {
        int max;
        Preconditions.checkArgument(minCapacity >= this.size);
        String[] keyArray = this.keys;
        int length = keyArray.length;
        if (length < minCapacity) {
            int grown = 4;
            if (length >= 4) {
                grown = this.size * 2;
            }
            if (minCapacity > grown) {
                max = minCapacity;
            } else {
                max = grown;
            }
            this.keys = copyOf(this.keys, max);
            this.vals = copyOf(this.vals, max);
        }
    }

    public int indexOfKey(String key) {
        // Returns the first match below size, or -1.
        Preconditions.checkNotNull(key);
        for (int i = 0; i < this.size; i++) {
            if (key.equals(this.keys[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            Attributes attributes = (Attributes) obj;
            int i = this.size;
            if (i != attributes.size || !rangeEquals(this.keys, attributes.keys, i) || !rangeEquals(this.vals, attributes.vals, i)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the first matching key's value, else appends, and returns this for chaining.
     */
    public Attributes put(String key, String value) {
        int indexOfKey = indexOfKey(key);
        if (indexOfKey != -1) {
            this.vals[indexOfKey] = value;
        } else {
            add(key, value);
        }
        return this;
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    private static boolean rangeEquals(String[] a, String[] b, int n) {
        for (int j = 0; j < n; j++) {
            if (!Objects.equals(a[j], b[j])) {
                return false;
            }
        }
        return true;
    }

    private static int rangeHash(String[] a, int n) {
        int h = 1;
        for (int j = 0; j < n; j++) {
            h = (h * 31) + Objects.hashCode(a[j]);
        }
        return h;
    }

    /**
     * Appends without looking for an existing key, so only put avoids duplicate keys.
     */
    public final void add(String key, String value) {
        ensureCapacity(this.size + 1);
        String[] keyArray = this.keys;
        int i = this.size;
        keyArray[i] = key;
        this.vals[i] = value;
        this.size = i + 1;
    }
}
