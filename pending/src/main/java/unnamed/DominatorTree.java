/*
 * Maps long object ids to dominator ids, with 0 meaning none. updateDominator stores a first
 * dominator as given; for an object that already holds a nonzero one, it keeps the first id met on
 * both dominator chains. retainedSizes walks each entry's chain up to the requested nodes, adding
 * sizes and counts. It re-pairs the passed entries along the way, so later walks are shorter. Any
 * id met on a chain must have its own entry, or updateDominator throws.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import shark.internal.hppc.LongLongScatterMap;

/**
 * Keeps the dominator of each object id; an id of 0 means no dominator.
 */
public final class DominatorTree {

    public final LongLongScatterMap map;

    public DominatorTree(int expectedElements) {
        super();
        map = new LongLongScatterMap(expectedElements);
    }

    public static final LongLongScatterMap getMap(DominatorTree tree) {
        return tree.map;
    }

    /**
     * Records {@code newDominatorId} as a dominator of {@code objectId}. If the object already has a
     * dominator, the lowest dominator shared by both chains is kept instead.
     *
     * @return whether the object was already known
     */
    public final boolean updateDominator(long objectId, long newDominatorId) {
        // A position of -1 means objectId has no entry yet; that decides both the branch taken and
        // the returned flag.
        int pos = map.OO〇8(objectId);
        boolean alreadyKnown = pos != -1;
        // Merging is needed only for a known object given a nonzero dominator. An unknown object,
        // or a new dominator of 0, goes to the plain write at the end, which returns false or true
        // respectively.
        if (alreadyKnown && newDominatorId != 0L) {
            long currentDominatorId = map.oo0〇OO〇O8(pos);
            // A current dominator of 0 is kept as it is, with no write, and the method returns
            // true.
            if (currentDominatorId != 0L) {
                LongSet previousDominators = new LongSet(0, 1, null);
                long idToSearch = currentDominatorId;

                // Collect the whole dominator chain of the current dominator.
                while (idToSearch != 0L) {
                    previousDominators.add(idToSearch);
                    int index = map.OO〇8(idToSearch);
                    if (index == -1) {
                        throw new IllegalStateException("Did not find dominator for " + idToSearch + " when going through the dominator chain for " + currentDominatorId + ": " + previousDominators);
                    }
                    idToSearch = map.oo0〇OO〇O8(index);
                }

                // Walk up the new chain until it meets the collected one.
                long dominatorId = newDominatorId;
                // The first id on the new chain that is also in the collected set is the deepest
                // shared dominator; if none matches, the walk ends at 0 and 0 is written. Example:
                // the current chain is 7, 4, 1 and the new dominator 9 has entry 4. 9 is not in
                // {7, 4, 1} but 4 is, so 4 is written for the object.
                while (dominatorId != 0L && !previousDominators.contains(dominatorId)) {
                    int dominatorPos = map.OO〇8(dominatorId);
                    if (dominatorPos == -1) {
                        throw new IllegalStateException("Did not find dominator for " + dominatorId + " when going through the dominator chain for " + newDominatorId);
                    }
                    dominatorId = map.oo0〇OO〇O8(dominatorPos);
                }
                map.O〇〇〇o(objectId, dominatorId);
            }
            return alreadyKnown;
        }
        map.O〇〇〇o(objectId, newDominatorId);
        return alreadyKnown;
    }

    /**
     * Maps each of the given nodes to a pair of its retained size and the number of objects it
     * retains. The sizes come from {@code sizeOf}. Releases the map afterwards.
     */
    public final Map retainedSizes(Set nodes, Function1 sizeOf) {
        Integer zero = 0;
        // LinkedHashMap keeps the order of the given nodes, and each node starts at a (bytes,
        // count) pair of (0, 0).
        final Map retained = new LinkedHashMap();
        for (Number node : (Set<Number>) nodes) {
            retained.put(node.longValue(), PairFactory.of(zero, zero));
        }

        map.〇o〇0O〇0O(new LongLongScatterMap.ForEachCallback() {
            @Override
            public void O8〇oO8〇88(long key, long value) {
                Pair retainedSum = (Pair) retained.get(key);
                int objectSize;
                // A requested node counts its own size once. For other keys the size stays -1 and
                // is fetched only if a requested ancestor turns up, so sizeOf runs at most once
                // per entry.
                if (retainedSum != null) {
                    int retainedBytes = ((Number) retainedSum.O8〇oO8〇88()).intValue();
                    int retainedCount = ((Number) retainedSum.〇Ooo()).intValue();
                    objectSize = ((Number) sizeOf.invoke(key)).intValue();
                    retained.put(key, PairFactory.of(retainedBytes + objectSize, retainedCount + 1));
                } else {
                    objectSize = -1;
                }

                if (value != 0L) {
                    // The list holds the key and the unrequested ids passed since the last
                    // requested ancestor. Example: nodes {3, 5} and an entry 5 with value 4. Since
                    // 4 is not requested, the list becomes [5, 4]. If 〇〇 then yields 3, which is
                    // requested, 5 and 4 are passed with 3 to O〇〇〇o, and 3 gains size(5) and one
                    // object.
                    List dominatedByNextNode = ListFactory.mutableListOf(new Long[]{key});
                    for (; value != 0L; value = DominatorTree.getMap(DominatorTree.this).〇〇(value)) {
                        if (retained.containsKey(value)) {
                            for (Number dominated : (List<Number>) dominatedByNextNode) {
                                long dominatedId = dominated.longValue();
                                DominatorTree.getMap(DominatorTree.this).O〇〇〇o(dominatedId, value);
                            }
                            if (objectSize == -1) {
                                objectSize = ((Number) sizeOf.invoke(key)).intValue();
                            }
                            Pair pair = (Pair) kotlin.collections.u3007Ooo.〇〇(retained, value);
                            int retainedBytes = ((Number) pair.O8〇oO8〇88()).intValue();
                            int retainedCount = ((Number) pair.〇Ooo()).intValue();
                            retained.put(value, PairFactory.of(retainedBytes + objectSize, retainedCount + 1));
                            dominatedByNextNode.clear();
                        } else {
                            dominatedByNextNode.add(value);
                        }
                    }
                    // The ids left over have no requested ancestor above them, so each is paired
                    // with 0.
                    for (Number dominated : (List<Number>) dominatedByNextNode) {
                        long dominatedId = dominated.longValue();
                        DominatorTree.getMap(DominatorTree.this).O〇〇〇o(dominatedId, 0L);
                    }
                }
            }
        });
        map.O〇o8ooOo〇();
        return retained;
    }


}
