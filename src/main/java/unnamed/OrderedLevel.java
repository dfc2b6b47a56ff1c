/*
 * Defines twelve fixed levels numbered 0 to 10, with level 10 in both a plain and a reversed form,
 * and compares and steps between them by indexing VALUES, where each level sits at its own number
 * and LEVEL_10_REVERSED sits at 11.
 */
package unnamed;

public class OrderedLevel {
    public static final OrderedLevel LEVEL_0 = new OrderedLevel(0, false);
    public static final OrderedLevel LEVEL_1_REVERSED = new OrderedLevel(1, true);
    public static final OrderedLevel LEVEL_2 = new OrderedLevel(2, false);
    public static final OrderedLevel LEVEL_3_REVERSED = new OrderedLevel(3, true);
    public static final OrderedLevel LEVEL_4 = new OrderedLevel(4, false);
    public static final OrderedLevel LEVEL_5_REVERSED = new OrderedLevel(5, true);
    public static final OrderedLevel LEVEL_6 = new OrderedLevel(6, false);
    public static final OrderedLevel LEVEL_7_REVERSED = new OrderedLevel(7, true);
    public static final OrderedLevel LEVEL_8 = new OrderedLevel(8, false);
    public static final OrderedLevel LEVEL_9_REVERSED = new OrderedLevel(9, true);
    public static final OrderedLevel LEVEL_10 = new OrderedLevel(10, false);
    public static final OrderedLevel LEVEL_10_REVERSED = new OrderedLevel(10, true);
    public static final OrderedLevel[] VALUES = {LEVEL_0, LEVEL_1_REVERSED, LEVEL_2, LEVEL_3_REVERSED, LEVEL_4, LEVEL_5_REVERSED, LEVEL_6, LEVEL_7_REVERSED, LEVEL_8, LEVEL_9_REVERSED, LEVEL_10, LEVEL_10_REVERSED};
    public final int level;
    public final boolean reversed;

    public OrderedLevel(int i, boolean z) {
        this.level = i;
        this.reversed = z;
    }

    public boolean isLowerThan(OrderedLevel orderedLevel) {
        int i = this.level;
        int i2 = orderedLevel.level;
        // Equal levels count as lower only for a non-reversed receiver or LEVEL_9_REVERSED:
        // LEVEL_10.isLowerThan(LEVEL_10_REVERSED) is true, the reverse call false, and
        // LEVEL_3_REVERSED.isLowerThan(LEVEL_3_REVERSED) false.
        return i < i2 || ((!this.reversed || LEVEL_9_REVERSED == this) && i == i2);
    }

    public OrderedLevel previous() {
        // Only reversed levels step back: LEVEL_3_REVERSED gives LEVEL_2, while LEVEL_10_REVERSED
        // finds LEVEL_9_REVERSED at index 9 and falls to LEVEL_0.
        return this.reversed ? VALUES[this.level - 1].reversed ? LEVEL_0 : VALUES[this.level - 1] : this;
    }

    public OrderedLevel next() {
        // LEVEL_10.next() reads index 11 and gives LEVEL_10_REVERSED; reversed levels return
        // themselves.
        return !this.reversed ? VALUES[this.level + 1] : this;
    }
}
