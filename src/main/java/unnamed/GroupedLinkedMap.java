/*
 * Groups values under PoolAble keys in a circular doubly linked list of entries around the
 * sentinel head, with keyToEntry for lookup. get moves a key's group to the front and pops its
 * newest value, and put adds a new key's group at the tail. removeLast scans from the tail and
 * evicts the first value it finds. When a key already has an entry, offer() is called on the
 * incoming key, while the entry keeps its original one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.io.PoolAble;

public class GroupedLinkedMap {
    public final LinkedEntry head = new LinkedEntry();
    public final Map keyToEntry = new HashMap();

    /**
     * Splices entry between its own prev and next, which the caller sets first.
     */
    public static void linkEntry(LinkedEntry entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * Bridges the neighbours but leaves entry's own links; a new entry links to itself, so
     * unlinking it changes nothing.
     */
    public static void unlinkEntry(LinkedEntry entry) {
        LinkedEntry prevEntry = entry.prev;
        prevEntry.next = entry.next;
        entry.next.prev = prevEntry;
    }

    public Object get(PoolAble key) {
        LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
        // A miss still registers an empty group at the front, so this call returns null.
        if (entry == null) {
            entry = new LinkedEntry(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        moveToFront(entry);
        return entry.removeLastValue();
    }

    public Object removeLast() {
        // Walks from the tail, dropping each empty group and offering its key back, until a value
        // is found.
        for (LinkedEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
            Object lastValue = entry.removeLastValue();
            if (lastValue != null) {
                return lastValue;
            }
            unlinkEntry(entry);
            keyToEntry.remove(entry.key);
            ((PoolAble) entry.key).offer();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("GroupedLinkedMap( ");
        boolean found = false;
        for (LinkedEntry entry = head.next; !entry.equals(head); entry = entry.next) {
            found = true;
            // Lists groups from front to back, e.g. "GroupedLinkedMap( {a:2}, {b:0} )" once the
            // trailing ", " is cut.
            result.append('{').append(entry.key).append(':').append(entry.size()).append("}, ");
        }
        if (found) {
            result.delete(result.length() - 2, result.length());
        }
        result.append(" )");
        return result.toString();
    }

    public final void addToTail(LinkedEntry entry) {
        unlinkEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        linkEntry(entry);
    }

    public final void moveToFront(LinkedEntry entry) {
        // Unlinking first keeps an entry that is already in the list from appearing twice.
        unlinkEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        linkEntry(entry);
    }

    public void put(PoolAble key, Object value) {
        LinkedEntry entry = (LinkedEntry) keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            addToTail(entry);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        entry.addValue(value);
    }

    public static class LinkedEntry {
        public final Object key;
        public LinkedEntry next = this;
        public LinkedEntry prev = this;
        /**
         * Created on first add; values come back newest first.
         */
        public List values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(Object key) {
            this.key = key;
        }

        public void addValue(Object obj) {
            if (values == null) {
                values = new ArrayList();
            }
            values.add(obj);
        }

        public int size() {
            List list = values;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        public Object removeLastValue() {
            int valueCount = size();
            if (valueCount > 0) {
                return values.remove(valueCount - 1);
            }
            return null;
        }
    }
}
